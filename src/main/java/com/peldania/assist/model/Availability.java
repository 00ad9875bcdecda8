/*
 * Model class declaring one boolean query method, isAvailable, for callers.
 */
package com.peldania.assist.model;

public class Availability {

    public boolean isAvailable() {
        throw null;
    }

}
