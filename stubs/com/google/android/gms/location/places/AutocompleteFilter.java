// Stand-in for the Places autocomplete filter: the app only passes it on; the Geocoder search takes no filter.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
