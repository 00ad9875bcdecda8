package com.peldania.assist.feed;

import com.peldania.assist.object.FeedCompany;

import java.util.ArrayList;

/**
 * Provides access to list of companies from a source.
 */
public interface FeedCompanySource {

	/**
	 * Returns a new list the caller may modify.
	 */
	ArrayList<FeedCompany> getFeedCompanies();
}
