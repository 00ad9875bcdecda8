package com.peldania.assist.base;

import io.realm.Realm;

public abstract class RealmRepository {

    protected Realm realm;

    /**
     * The no-argument form calls Realm.getDefaultInstance() itself; the other keeps the instance given.
     */
    public RealmRepository() {
        realm = Realm.getDefaultInstance();
    }

    public RealmRepository(Realm realm) {
        this.realm = realm;
    }

}
