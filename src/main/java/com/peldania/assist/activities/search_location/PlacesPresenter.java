/*
 * Empty presenter type that PlacesPresenterImpl implements; the activity calls that class
 * directly.
 */
package com.peldania.assist.activities.search_location;

interface PlacesPresenter {
}
