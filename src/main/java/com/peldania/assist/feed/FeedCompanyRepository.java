/*
 * Reads every FeedCompany from the Realm opened by the base class, copies them into a plain list
 * and sorts that list by company name, ignoring case.
 */
package com.peldania.assist.feed;

import com.peldania.assist.data.RealmRepository;
import com.peldania.assist.object.FeedCompany;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FeedCompanyRepository extends RealmRepository
	implements FeedCompanySource {
	@Override
	public ArrayList<FeedCompany> getFeedCompanies() {
		RealmResults<FeedCompany> results = realm.where(FeedCompany.class).findAll();

		ArrayList<FeedCompany> companies = new ArrayList<>();
		// Copying into an ArrayList gives Collections.sort a list it can reorder.
		companies.addAll(results);

		Collections.sort(companies, new Comparator<FeedCompany>() {
			@Override
			public int compare(FeedCompany left, FeedCompany right) {
				// Case is ignored, so "beta", "Acme" sorts to "Acme", "beta"; a null company name
				// on either side throws.
				return left.getCompany().compareToIgnoreCase(right.getCompany());
			}
		});
		return companies;
	}
}
