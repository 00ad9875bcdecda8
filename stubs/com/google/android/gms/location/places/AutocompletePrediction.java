// Stand-in for a Places autocomplete prediction: a Geocoder address matching the typed text.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/** Its place id is the address's "latitude,longitude". */
public class AutocompletePrediction {
    private final Place place;
    private final String query;

    AutocompletePrediction(Place place, String query) {
        this.place = place;
        this.query = query;
    }

    public String getPlaceId() {
        LatLng latLng = place.getLatLng();
        return latLng.latitude + "," + latLng.longitude;
    }

    /** The address, with the typed text styled where it occurs. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        String text = place.getAddress().toString();
        SpannableString fullText = new SpannableString(text);
        // Styles only the first whole-query match, ignoring case; the library styles the matched
        // substrings the service reports.
        int start = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (matchStyle != null && start >= 0 && !query.isEmpty()) {
            fullText.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(), 0);
        }
        return fullText;
    }
}
