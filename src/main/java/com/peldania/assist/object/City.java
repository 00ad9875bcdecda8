/*
 * Realm-persisted city record that Gson fills from JSON, taking name from the "city_name" key and
 * classType from the "class" key, while id uses its field name.
 */
package com.peldania.assist.object;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class City extends RealmObject {

    private int id;

    @SerializedName(value = "city_name")
    private String name;

    @SerializedName(value = "class")
    private String classType;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }


    /**
     * Realm requires a public no-argument constructor.
     */
    public City() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Throws if name was never set, and lowercases with the default locale.
     */
    public String getNameToLowerCase(){
        return name.toLowerCase();
    }
}
