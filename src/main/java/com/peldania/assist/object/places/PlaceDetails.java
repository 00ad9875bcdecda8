/*
 * Gson maps the nested geometry, location, lat and lng JSON keys onto these classes by field name;
 * a missing level leaves its reference null.
 */
package com.peldania.assist.object.places;

public class PlaceDetails {
    private Geometry geometry;

    public Geometry getGeometry() {
        return geometry;
    }

    public class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
