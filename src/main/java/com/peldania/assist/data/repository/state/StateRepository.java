/*
 * Read access to the stored provinces, implemented on Realm by StateImpl.
 */
package com.peldania.assist.data.repository.state;

import com.peldania.assist.http.models.response.Province;

import java.util.ArrayList;

public interface StateRepository {
  ArrayList<Province> getAllStates();
}
