/*
 * Pairs a list of FeedCompany entries with a list of Tweet entries. Gson reads them from the
 * companies and feeds keys, which match the field names since no SerializedName is given. Each
 * list is null when its key is absent.
 */
package com.peldania.assist.http.models.response;

import com.peldania.assist.object.FeedCompany;

import java.util.List;

/**
 * <p>
 * Model for twitter feed object
 * </p>
 */
public class FeedTwitter {

    private List<FeedCompany> companies;

    private List<Tweet> feeds;

    public List<FeedCompany> getCompanies() {
        return companies;
    }

    public List<Tweet> getFeeds() {
        return feeds;
    }

    public void setCompanies(List<FeedCompany> companies) {
        this.companies = companies;
    }

    public void setFeeds(List<Tweet> feeds) {
        this.feeds = feeds;
    }

}
