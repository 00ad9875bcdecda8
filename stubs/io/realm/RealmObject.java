// Stand-in for the Realm database: the base class of stored models (rows are plain objects here).
package io.realm;

public abstract class RealmObject {
}
