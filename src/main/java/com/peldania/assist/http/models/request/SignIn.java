/*
 * Request body for one user's check-in report: location, city, coordinates, status, message, a
 * help value, companion count, item ids and disaster ids, all fixed at construction.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignIn {

    @SerializedName("disaster_id")
    private List<Integer> disasterIds;

    @SerializedName("user_id")
    private Integer userId;

    private String location;

    private String city;

    /**
     * Longitude and latitude travel as strings, and the constructor takes longitude before
     * latitude.
     */
    private String longitude;

    private String latitude;

    private int status;

    private String message;

    @SerializedName("need_help")
    private int needHelp;

    /**
     * noOfCompanions is sent as no_of_persons and checkList as item_list.
     */
    @SerializedName("no_of_persons")
    private int noOfCompanions;

    @SerializedName("item_list")
    private List<Integer> checkList;

    /**
     * The arguments put disasterIds last, and both lists are kept by reference.
     */
    public SignIn(Integer userId, String location, String city, String longitude, String latitude, int status, String message, int needHelp, int noOfCompanions, List<Integer> checkList, List<Integer> disasterIds) {
        this.userId = userId;
        this.location = location;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.status = status;
        this.message = message;
        this.needHelp = needHelp;
        this.noOfCompanions = noOfCompanions;
        this.checkList = checkList;
        this.disasterIds = disasterIds;
    }
}
