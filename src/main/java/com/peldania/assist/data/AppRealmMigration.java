/*
 * Realm schema migration hook; migrate makes no schema changes for any pair of versions.
 */
package com.peldania.assist.data;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class AppRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
