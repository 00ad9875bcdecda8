/*
 * Holds a nearby place's name, address and coordinates, set once through the constructor and only
 * read afterwards.
 */
package com.peldania.assist.http.models;

/**
 * A place near the device, listed before any search.
 */
public class DetailsNearbyPlace {
    private String name;
    private String address;
    /**
     * Stored exactly as passed, with no range check.
     */
    private double latitude;
    private double longitude;

    public DetailsNearbyPlace(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
