/*
 * Models one safe zone from JSON, with location, category, supply IDs and contact details, and
 * adds map and filtering helpers. calculateDistance measures from the user's position and caches
 * the result in distanceInMeters and distance, which the getters then return.
 * filterByCategoryAndSupplies checks the zone against chosen category and supply IDs, and
 * isThisMarker matches a Mapbox marker back to its zone by title and address. MarkerOptions are
 * attached through the setter and never come from JSON.
 */
package com.peldania.assist.http.models.response;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SafeZoneResponse {

    private String address;

    @SerializedName("category_id")
    private int categoryID;

    @SerializedName("city_id")
    private int cityID;

    private String company;

    @SerializedName("contact_no")
    private List<String> contactNo;

    /**
     * Both start at zero values and only change when calculateDistance runs, so getDistance
     * returns "0km" until then.
     */
    private float distanceInMeters = 0;

    private String distance = "0km";

    private String id;

    private String information;

    @SerializedName("ayala_owned")
    private int isAyalaOwned;

    private double latitude;

    private double longitude;

    /**
     * Marked transient, so Gson neither reads nor writes it; it is only set through
     * setMarkerOptions.
     */
    private transient MarkerOptions markerOptions;

    @SerializedName("safezone_name")
    private String name;

    @SerializedName("person_in_charge")
    private String personInCharge;

    @SerializedName("supply_list")
    private List<Integer> supplies;

    /**
     * Location.distanceTo gives metres as a float; under 1000 the text uses m, otherwise km: 850
     * gives "850.00m" and 2500 gives "2.50km". String.format uses the default locale, so the
     * decimal mark may be a comma.
     */
    public String calculateDistance(Location currentLocation) {
        Location temp = new Location("");
        temp.setLatitude(latitude);
        temp.setLongitude(longitude);
        distanceInMeters = currentLocation.distanceTo(temp);
        if (distanceInMeters < 1000) {
            distance = String.format("%.2fm", distanceInMeters);
        } else {
            distance = String.format("%.2fkm", distanceInMeters / 1000);
        }
        return distance;
    }

    /**
     * Boxes each int into a list and uses List.contains, which compares by equals; an empty array
     * gives false.
     */
    public boolean contains(int[] array, int value) {
        // convert to list
        final List<Integer> options = new ArrayList<>();
        for (int option : array) {
            options.add(option);
        }
        return options.contains(value);
    }

    /**
     * With toFilterByCategory false, the result is just whether categoryID is in filterCategory,
     * and supplies are ignored. With it true, a category match or any filterSupplies ID found in
     * supplies returns true at once, and no match gives false. Example: categoryID 3, supplies [5,
     * 7], filterCategory {1}, filterSupplies {7} gives false with the flag off and true with it
     * on.
     */
    public boolean filterByCategoryAndSupplies(boolean toFilterByCategory, int[] filterCategory, int[] filterSupplies) {
        boolean containsID = contains(filterCategory, categoryID);

        // when filtering, a match on either the category or any supply qualifies
        if (toFilterByCategory) {
            containsID = false;
            for (int category : filterCategory) {
                if (category == categoryID) {
                    return true;
                }
            }
            for (int supply : filterSupplies) {
                if (supplies.contains(supply)) {
                    return true;
                }
            }
        }
        return containsID;
    }

    public String getAddress() {
        return address;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public int getCityID() {
        return cityID;
    }

    public String getCompany() {
        return company;
    }

    public List<String> getContactNo() {
        return contactNo;
    }

    public String getDistance() {
        return distance;
    }

    public float getDistanceInMeters() {
        return distanceInMeters;
    }

    public String getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public int getIsAyalaOwned() {
        return isAyalaOwned;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public String getName() {
        return name;
    }

    public String getPersonInCharge() {
        return personInCharge;
    }

    public List<Integer> getSupplies() {
        return supplies;
    }

    public boolean isAyalaOwned() {
        return isAyalaOwned == 1;
    }

    /**
     * The snippet must equal address and the title must equal name; a zone sharing the title but
     * not the address does not match.
     */
    public boolean isThisMarker(Marker marker) {
        return marker.getSnippet().equals(
                address) && marker.getTitle().equals(name);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContactNo(List<String> contactNo) {
        this.contactNo = contactNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setIsAyalaOwned(int isAyalaOwned) {
        this.isAyalaOwned = isAyalaOwned;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonInCharge(String personInCharge) {
        this.personInCharge = personInCharge;
    }

    public void setSupplies(List<Integer> supplies) {
        this.supplies = supplies;
    }

    /**
     * Joins the supply list, category ID, ownership flag, coordinates and address into one line,
     * with " / " between parts.
     */
    @Override
    public String toString() {
        return "Supply : " + supplies.toString() + " / "
                + "Category : " + categoryID + " / "
                + "Is Acme Owned : " + isAyalaOwned + " / "
                + "Latitude : " + latitude + " / "
                + "Longitude : " + longitude + " / "
                + address;
    }
}
