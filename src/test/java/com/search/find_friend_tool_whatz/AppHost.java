package com.search.find_friend_tool_whatz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.providers.contacts.ContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app in its host: the contacts stand-in registered, Splash run up to its ad-unit check (which
 * sets Splash.prefs and, with the shipped ids, stops it), then MainActivity started directly.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    private ContactsProvider contactsProvider;

    @Before
    public void startHost() {
        contactsProvider = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        AdConfig.launchCount = 0;
        try {
            Robolectric.buildActivity(Splash.class).setup();
        } catch (NullPointerException stoppedAtTheCheck) {
            // no layout behind the check
        }
    }

    @After
    public void stopHost() {
        contactsProvider.shutdown();
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of MainActivity's tab: 0 create, 1 created contacts, 2 favourites. */
    static View tab(MainActivity main, int position) {
        return main.getSupportFragmentManager().getFragments().get(position).getView();
    }

    /** Runs the main looper until the progress dialog of a contacts task has closed. */
    static void awaitTask() throws InterruptedException {
        for (int i = 0; i < 500 && MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The phone's contacts, one "name|number|starred" a row, ordered by contact id. */
    static List<String> phoneContacts() {
        List<String> rows = new ArrayList<>();
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Phone.CONTENT_URI, null, null, null, Phone.CONTACT_ID);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)) + "|"
                    + cursor.getString(cursor.getColumnIndex(Phone.NUMBER)) + "|"
                    + cursor.getInt(cursor.getColumnIndex(Phone.STARRED)));
        }
        cursor.close();
        return rows;
    }

    /** Clicks a button of the dialog shown last. */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
