/*
 * Opens the app's contacts database through one shared helper and creates the table from
 * ContactsDatabase's SQL on first open.
 */
package com.peldania.assist.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, contacts.db, holding the starred contacts table. It is not agc.db,
 * which AssistApplication deletes at every start, so starred contacts stay from one launch to the next.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "contacts.db";
  private static final int DATABASE_VERSION = 1;

  /**
   * One instance per process, built on the first getInstance call.
   */
  private static DatabaseHelper instance;

  private DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Synchronized so two threads can't each build a helper; the application context is kept so the
   * singleton never holds an activity alive.
   */
  public static synchronized DatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = new DatabaseHelper(context.getApplicationContext());
    }
    return instance;
  }

  public SQLiteDatabase getWritableDB() {
    return getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when the database file does not exist yet.
    db.execSQL(ContactsDatabase.SQL_CREATE_CONTACTS);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade drops the table and recreates it empty, so the stored contacts are lost whenever
    // the version rises.
    db.execSQL(ContactsDatabase.SQL_DELETE_CONTACTS);
    onCreate(db);
  }
}
