/*
 * Gson target for a JSON object whose "data" array becomes a list of JsonRawItem; the list stays
 * null when that key is absent.
 */
package com.peldania.assist.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonRawList {

  @SerializedName("data")
  private ArrayList<JsonRawItem> list;

  public ArrayList<JsonRawItem> getList() {
    return list;
  }

  public void setList(ArrayList<JsonRawItem> list) {
    this.list = list;
  }
}
