package com.peldania.assist.data;

import io.realm.Realm;

/**
 * Represents the base class of repositories that have to access the persistence layer.
 * Provides reference to the static Realm instance.
 */
public class RealmRepository {

	/**
	 * Subclasses read this field directly; it is assigned before any subclass constructor body
	 * runs.
	 */
	protected Realm realm;

	{
		// An instance initializer, so every repository constructed gets this assignment, whichever
		// constructor is used.
		realm = Realm.getDefaultInstance();
	}
}
