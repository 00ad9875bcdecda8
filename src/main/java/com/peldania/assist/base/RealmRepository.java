package com.peldania.assist.base;

import io.realm.t;

public abstract class RealmRepository {

    protected t realm;

    /**
     * The no-argument form calls t.A() itself; the other keeps the instance given.
     */
    public RealmRepository() {
        realm = t.A();
    }

    public RealmRepository(t realm) {
        this.realm = realm;
    }

}
