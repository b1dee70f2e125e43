package com.search.find_friend_tool_whatz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.search.find_friend_tool_whatz.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the tabs to create contacts, to list the created contacts and to list the
 * favourites, and a menu entry for the settings. Its static fields are the state that the tabs,
 * the adapter and the tasks share.
 */
public class MainActivity extends AppCompatActivity {

    public static SharedPreferences preferences;
    /** The stored code area (digits only) and its country. */
    public static String codeArea, countryArea;
    /** The number of the last created contact, so the next one is named startFrom + 1. */
    public static int startFrom;
    public static List<Contact> contacts = new ArrayList<>();
    public static List<Contact> favoriteContacts = new ArrayList<>();
    public static int contactCount;
    public static ProgressDialog progressDialog;
    static InterstitialAd interstitialAd;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = getSharedPreferences("search", MODE_PRIVATE);
        codeArea = preferences.getString("codeArea", null);
        countryArea = preferences.getString("countryArea", null);
        startFrom = preferences.getInt("startFrom", 0);
        loadContacts(this);
        loadFavoriteContacts(this);

        // Created before the tabs, whose views show it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(AdHelper.createAdRequest(MainActivity.this));
            }
        });
        interstitialAd.loadAd(AdHelper.createAdRequest(this));

        final Fragment[] tabs = {new ContactsFragment(), new FavoritesNotifier(), new ContactsRefresher()};
        final int[] titles = {R.string.tab_create, R.string.tab_contacts, R.string.tab_favorites};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Every tab stays created, because each one refreshes the lists of the other two.
        pager.setOffscreenPageLimit(tabs.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityRecreationHelper.onResume(this);
    }

    /**
     * Reloads the contacts that the app created, found by the name they all start with.
     */
    public static void loadContacts(Context context) {
        contacts.clear();
        addContacts(contacts, ContactRepository.queryContactsByName(context.getContentResolver(),
                context.getResources().getString(R.string.name_contact)));
        contactCount = contacts.size();
    }

    /**
     * Reloads the starred contacts.
     */
    public static void loadFavoriteContacts(Context context) {
        favoriteContacts.clear();
        addContacts(favoriteContacts, ContactRepository.queryStarredContacts(context.getContentResolver(), ""));
    }

    /** The cursor comes positioned on its first row, or is null when the query failed. */
    private static void addContacts(List<Contact> list, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() > 0) {
            do {
                list.add(new Contact(cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID)),
                        cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(Phone.NUMBER)),
                        cursor.getInt(cursor.getColumnIndex(Phone.STARRED)) == 1));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Opens a WhatsApp chat with the number, given with its country code and without '+'.
     */
    public static void openWhatsAppChat(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number)));
    }

    /**
     * With count, the tap counts toward AdConfig.adFrequency and every adFrequency-th tap shows a
     * loaded interstitial; without, a loaded interstitial shows at once.
     */
    public static void showInterstitialAd(boolean count) {
        if (!count) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            return;
        }
        AdConfig.launchCount++;
        if (AdConfig.launchCount == AdConfig.adFrequency) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                AdConfig.launchCount = 0;
            } else {
                // tries again on the next tap
                AdConfig.launchCount--;
            }
        }
    }
}
