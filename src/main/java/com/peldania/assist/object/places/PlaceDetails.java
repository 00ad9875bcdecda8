package com.peldania.assist.object.places;

/**
 * Gson target for a single place's details.
 */
public class PlaceDetails {

    public Geometry getGeometry() {
        throw null;
    }

    public class Geometry {
    }
}
