/*
 * Model class declaring one getter, getEmployees, typed as NewsFeedEmployees.
 */
package com.peldania.assist.model;

import com.peldania.assist.http.models.response.NewsFeedEmployees;

public class FeedHolder {

    public NewsFeedEmployees getEmployees() {
        throw null;
    }

}
