/*
 * Names of the contacts SQLite table and its columns, used by ContactsDatabase to build the schema
 * and by ContactsDAO to read and write rows.
 */
package com.peldania.assist.data;

import android.provider.BaseColumns;

public class ContactsContract {

  public static abstract class ContactsEntry implements BaseColumns {

    public static final String TABLE_NAME = "contacts";
    public static final String COLUMN_NAME_ID = "contact_id";
    public static final String COLUMN_NAME_LOGO = "logo";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NO = "contact_no";
    public static final String COLUMN_NAME_IS_STARRED = "is_starred";

    /**
     * Order matters, because ContactsDAO reads cursor columns by index in this order, with _ID at
     * index 0.
     */
    public static final String[] ALL_COLUMNS = { 
      _ID, COLUMN_NAME_ID,
      COLUMN_NAME_LOGO, COLUMN_NAME_NAME,
      COLUMN_NAME_NO, COLUMN_NAME_IS_STARRED 
    };
  }

}
