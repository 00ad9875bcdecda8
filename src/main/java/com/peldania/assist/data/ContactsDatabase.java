/*
 * SQL statements that create and drop the contacts table, built from the column names in
 * ContactsContract.
 */
package com.peldania.assist.data;

import com.peldania.assist.data.ContactsContract.ContactsEntry;

public class ContactsDatabase {
  
  private static final String TEXT_TYPE = " TEXT";
  private static final String INTEGER_TYPE = " INTEGER";
  private static final String COMMA_SEP = ",";

  /**
   * Columns appear in ALL_COLUMNS order. Declaring _ID as INTEGER PRIMARY KEY makes it the SQLite
   * rowid, which is the id that insert returns.
   */
  public static final String SQL_CREATE_CONTACTS =
      "CREATE TABLE " + ContactsEntry.TABLE_NAME + " (" +
          ContactsEntry._ID + " INTEGER PRIMARY KEY," +
          ContactsEntry.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
          ContactsEntry.COLUMN_NAME_LOGO + TEXT_TYPE + COMMA_SEP +
          ContactsEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
          ContactsEntry.COLUMN_NAME_NO + TEXT_TYPE + COMMA_SEP +
          ContactsEntry.COLUMN_NAME_IS_STARRED + INTEGER_TYPE +
      ")";

  public static final String SQL_DELETE_CONTACTS =
      "DROP TABLE IF EXISTS " + ContactsEntry.TABLE_NAME;
}
