/*
 * Stores Contact objects as rows of the contacts table and reads them back, converting one way in
 * getContentValues and the other in cursorToContact. The nested ContactNo is kept as a Gson JSON
 * string in one text column, and the starred flag is kept as an integer. Every query goes through
 * the one database handle taken in the constructor. Delete and update match rows by contact_id
 * rather than by row id.
 */
package com.peldania.assist.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.peldania.assist.data.ContactsContract.ContactsEntry;
import com.peldania.assist.http.models.response.Contact;
import com.peldania.assist.http.models.response.ContactNo;

import java.util.ArrayList;
import java.util.List;

public class ContactsDAO {

  private SQLiteDatabase mDatabase;

  public ContactsDAO(Context context) {
    mDatabase = DatabaseHelper.getInstance(context).getWritableDB();
  }

  /**
   * Reads columns by position, so indexes 1 to 5 must follow ContactsEntry.ALL_COLUMNS. The row id
   * at index 0 is not copied into the Contact.
   */
  private Contact cursorToContact(Cursor cursor) {
    Contact contact = new Contact();
    contact.setContactId(cursor.getString(1));
    contact.setLogo(cursor.getString(2));
    contact.setName(cursor.getString(3));
    contact.setContactNo(new Gson().fromJson(cursor.getString(4), ContactNo.class));
    // ContentValues stored the boolean as 1 or 0, so only 1 reads back as starred.
    contact.setStarred(cursor.getInt(5) == 1);
    return contact;
  }

  private ContentValues getContentValues(Contact object) {
    ContentValues values = new ContentValues();
    values.put(ContactsEntry.COLUMN_NAME_ID, object.getContactId());
    values.put(ContactsEntry.COLUMN_NAME_LOGO, object.getLogo());
    values.put(ContactsEntry.COLUMN_NAME_NAME, object.getName());
    values.put(ContactsEntry.COLUMN_NAME_NO, new Gson().toJson(object.getContactNo()));
    values.put(ContactsEntry.COLUMN_NAME_IS_STARRED, object.isStarred());
    return values;
  }

  public Contact create(Contact object) {
    ContentValues values = getContentValues(object);
    long insertId = mDatabase.insert(ContactsEntry.TABLE_NAME, null, values);
    // Re-reads the inserted row by the row id that insert returned, so the result shows what the
    // table holds, for example the number after its JSON round trip.
    Cursor cursor = mDatabase.query(ContactsEntry.TABLE_NAME, ContactsEntry.ALL_COLUMNS,
        ContactsEntry._ID + " = " + insertId, null, null, null, null);
    cursor.moveToFirst();
    Contact newObject = cursorToContact(cursor);
    cursor.close();
    return newObject;
  }

  public void delete(Contact object) {
    String whereClause = ContactsEntry.COLUMN_NAME_ID + " = ?";
    // Deletes every row with this contact_id, so duplicate rows go together.
    String[] whereArgs = { String.valueOf(object.getContactId()) };
    mDatabase.delete(ContactsEntry.TABLE_NAME, whereClause, whereArgs);
  }

  public List<Contact> getAll() {
    List<Contact> objects = new ArrayList<>();
    Cursor cursor = mDatabase.query(ContactsEntry.TABLE_NAME, ContactsEntry.ALL_COLUMNS,
        null, null, null, null, null);
    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop adds
    // nothing and an empty list is returned.
    cursor.moveToFirst();
    while(!cursor.isAfterLast()) {
      objects.add(cursorToContact(cursor));
      cursor.moveToNext();
    }
    cursor.close();
    return objects;
  }

  public List<Contact> getAllStarred() {
    List<Contact> objects = new ArrayList<>();
    String selection = ContactsEntry.COLUMN_NAME_IS_STARRED + "=?";
    String[] selectionArgs = { "1" };
    Cursor cursor = mDatabase.query(ContactsEntry.TABLE_NAME, ContactsEntry.ALL_COLUMNS,
        selection, selectionArgs, null, null, null, null);
    if (cursor == null) return objects;
    cursor.moveToFirst();
    while(!cursor.isAfterLast()) {
      objects.add(cursorToContact(cursor));
      cursor.moveToNext();
    }
    cursor.close();
    return objects;
  }

  public void update(Contact object) {
    ContentValues values = getContentValues(object);
    String whereClause = ContactsEntry.COLUMN_NAME_ID + " = ?";
    String[] whereArgs = { String.valueOf(object.getContactId()) };
    mDatabase.update(ContactsEntry.TABLE_NAME, values, whereClause, whereArgs);
  }

  /**
   * For each starred contact, writes its values over the stored row once for each entry in
   * objectAll with the same contact_id. A starred contact missing from objectAll is never written,
   * and duplicate ids in objectAll repeat the same update.
   */
  public void updateStarred(List<Contact> objectAll, List<Contact> objectStarred) {
    for (Contact contactA : objectStarred) {
      for (Contact contactB : objectAll) {
        if (contactB.getContactId().equals(contactA.getContactId()))
          update(contactA);
      }
    }
  }
}
