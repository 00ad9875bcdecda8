/*
 * Read access to the stored cities, implemented on Realm by CityImpl.
 */
package com.peldania.assist.data.repository.city;

import com.peldania.assist.object.City;

import java.util.ArrayList;

public interface CityRepository {
  ArrayList<City> getAllCities();
}
