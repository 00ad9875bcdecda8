// Stand-in for Play services' location settings request.
package com.google.android.gms.location;

/** The stand-in check only asks whether a provider is on (see SettingsApi), so the parts change nothing. */
public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
