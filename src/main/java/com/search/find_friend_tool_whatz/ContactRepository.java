package com.search.find_friend_tool_whatz;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/**
 * Static helpers over the contacts provider. Each one works through the ContentResolver it is
 * given and keeps no state between calls.
 */
public class ContactRepository {

    /**
     * Returns phone rows whose display name starts with the query, or all of them for a null or
     * empty query, ordered by contact id. If the query throws, the exception is printed and null
     * is returned, so callers must null-check.
     */
    public static Cursor queryContactsByName(ContentResolver resolver, String query) {
        Cursor cursor = null;
        try {

            if (query == null || query.equals("")) {

                cursor = resolver.query(
                        Phone.CONTENT_URI,
                        null, // all columns
                        Phone.DISPLAY_NAME + " like ?",
                        new String[]{"%"},
                        Phone.CONTACT_ID);

            } else {

                cursor = resolver.query(
                        Phone.CONTENT_URI,
                        null, // all columns
                        Phone.DISPLAY_NAME + " like ?",
                        new String[]{query + "%"}, Phone.CONTACT_ID);
            }

            // The cursor comes back already positioned, so callers read the first row without
            // moving first. On an empty result moveToFirst returns false, so callers must not
            // assume a row is there.
            cursor.moveToFirst();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Creates one raw contact holding a given name and a mobile number in a single batch. Returns
     * true only when applyBatch finishes without throwing.
     */
    public static boolean insertContact(ContentResolver resolver, String name, String number) {
        boolean ok = false;

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        // Null account type and name store the raw contact in the device's local account, not a
        // synced one.
        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Back reference 0 fills RAW_CONTACT_ID with the id produced by the first operation of
        // this batch. The raw-contact insert must therefore stay at index 0.
        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name).build());
        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());


        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
            ok = true;

        } catch (Exception e) {
            ok = false;
        }

        return ok;
    }

    /**
     * Deletes the raw contacts that belong to the given aggregate contact id. Returns false when
     * the batch fails remotely or while applying.
     */
    public static boolean deleteContact(ContentResolver resolver, long id) {

        boolean ok = false;

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        // Matching on CONTACT_ID rather than _ID removes every raw contact merged into that
        // contact.
        String whereDelete = ContactsContract.RawContacts.CONTACT_ID + "=?";
        String[] paramsDelete = new String[]{String.valueOf(id)};
        contentProviderOperations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(whereDelete, paramsDelete)
                .build());
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
            ok = true;
        } catch (RemoteException e) {
            e.printStackTrace();
            ok = false;
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    /**
     * Sets STARRED on all raw contacts of the contact. Failures are only printed, so the caller
     * gets no result.
     */
    public static void starContact(ContentResolver resolver, long id) {

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();

        String whereUpdate = ContactsContract.RawContacts.CONTACT_ID + "=?";
        String[] paramsUpdate = new String[]{String.valueOf(id)};

        contentProviderOperations.add(ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(whereUpdate, paramsUpdate)
                .withValue(ContactsContract.RawContacts.STARRED, 1)
                .build());

        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears STARRED on all raw contacts of the contact, with the same silent failure handling as
     * starContact.
     */
    public static void unstarContact(ContentResolver resolver, long id) {

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();

        String whereUpdate = ContactsContract.RawContacts.CONTACT_ID + "=?";
        String[] paramsUpdate = new String[]{String.valueOf(id)};

        contentProviderOperations.add(ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(whereUpdate, paramsUpdate)
                .withValue(ContactsContract.RawContacts.STARRED, 0)
                .build());
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns phone rows whose STARRED column is 1, ordered by contact id, positioned on the first
     * row. Returns null if the query throws.
     */
    public static Cursor queryStarredContacts(ContentResolver resolver, String query) {
        String filter = ContactsContract.RawContacts.STARRED + "=?";
        String[] params = new String[]{"1"};
        Cursor cursor = null;

        try {

            if (query == null || query.equals("")) {

                cursor = resolver.query(
                        Phone.CONTENT_URI,
                        null, // all columns
                        filter,
                        params,
                        Phone.CONTACT_ID);

            } else {

                cursor = resolver.query(
                        Phone.CONTENT_URI,
                        null, // all columns
                        filter,
                        params, Phone.CONTACT_ID);
            }

            cursor.moveToFirst();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

}
