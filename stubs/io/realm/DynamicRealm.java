// Stand-in for the Realm database: the schema-level view handed to a migration (never made here: the in-memory data never meets an older schema).
package io.realm;

public final class DynamicRealm {
    private DynamicRealm() {
    }
}
