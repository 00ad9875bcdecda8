// Stand-in for the Realm database: the sort order of a query.
package io.realm;

public enum Sort {
    /**
     * Realm also has DESCENDING; this stub has only ASCENDING.
     */
    ASCENDING
}
