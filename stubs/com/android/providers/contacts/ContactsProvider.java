// Stand-in for the phone's contacts provider (authority com.android.contacts), a part of the host
// that Robolectric lacks. It keeps raw contacts and their data rows in an in-memory SQLite
// database, one contact per raw contact, and serves what ContactRepository asks: the raw-contact
// insert with its name and phone rows, the delete and the starred update by contact id, and the
// query of the phone rows. The host registers it: Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactsProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_type TEXT, account_name TEXT, display_name TEXT, starred INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                        + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
                db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, raw_contact_id, contact_id, display_name,"
                        + " starred, mimetype, data1, data2, data3 FROM data JOIN raw_contacts ON raw_contacts._id = raw_contact_id"
                        + " WHERE mimetype = 'vnd.android.cursor.item/phone_v2'");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** raw_contacts, data, or phones for data/phones. */
    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insertOrThrow(table(uri), null, values);
        ContentValues update = new ContentValues();
        if (table(uri).equals("raw_contacts")) {
            update.put("contact_id", id);
            db.update("raw_contacts", update, "_id = ?", new String[]{String.valueOf(id)});
        } else if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
            update.put("display_name", values.getAsString(StructuredName.GIVEN_NAME));
            db.update("raw_contacts", update, "_id = ?", new String[]{values.getAsString("raw_contact_id")});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", selectionArgs);
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }
}
