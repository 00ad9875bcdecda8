/*
 * Holds one id and name pair that Gson reads from a JSON list, with the name taken from item_name.
 */
package com.peldania.assist.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a raw JSON list (blood types, relationships); ids match the server's.
 */
public class JsonRawItem {

  private int id;

  @SerializedName("item_name")
  private String itemName;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  /**
   * Lowercased with the device's default locale; a null name stays null instead of throwing.
   */
  public String getItemNameLowercase() {
    return itemName == null ? null : itemName.toLowerCase();
  }
}
