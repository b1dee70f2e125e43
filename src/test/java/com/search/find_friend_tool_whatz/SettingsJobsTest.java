/*
 * Opens the settings screen through the main screen's menu and checks its labels, the intent each
 * row starts, the fallbacks that depend on which apps can handle an intent, and the code-area
 * dialog. storeCodeArea and openSettings are shared with LanguageJobsTest; to see a stored area,
 * storeCodeArea must run before openSettings, because the screens read the values when they open.
 * tap() clicks one row and returns the next started intent, so each check reads only that row's
 * intent.
 */
package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsJobsTest extends AppHost {

    /**
     * The store page link: the share text must contain it, and rate falls back to it when nothing
     * handles the market link.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.search.find_friend_tool_whatz";

    /**
     * Writes code 33 and country France to the "search" preferences with commit(), so they are
     * written before any screen reads them.
     */
    static void storeCodeArea() {
        RuntimeEnvironment.getApplication().getSharedPreferences("search", 0).edit()
                .putString("codeArea", "33").putString("countryArea", "France").commit();
    }

    /**
     * Clicks MainActivity's settings item and takes the intent it starts off the queue, then
     * starts SettingsActivity itself, so the first tap() gets its own row's intent.
     */
    static SettingsActivity openSettings() {
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        nextStartedActivity();
        return start(SettingsActivity.class);
    }

    /**
     * One call per row keeps rows from reading each other's intents.
     */
    private Intent tap(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return nextStartedActivity();
    }

    @Test
    public void showsTheAppAndStartsEachRowsIntent() {
        storeCodeArea();
        SettingsActivity settings = openSettings();

        assertEquals("Find Friend Tool", ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());
        // In English the plus comes before the code, and two spaces separate it from the country.
        assertEquals("(+33)  France", ((TextView) settings.findViewById(R.id.txt_code_area)).getText().toString());

        Intent share = tap(settings, R.id.about_share);
        // Share goes through a chooser, and the wrapped intent's text must contain the store link.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
        // Rate first tries a market: link to the same package.
        assertEquals("market://details?id=com.search.find_friend_tool_whatz", tap(settings, R.id.about_rate).getDataString());
        assertEquals(AdConfig.playStoreUrl, tap(settings, R.id.about_moreapps).getDataString());
        assertEquals(AdConfig.supportEmail, tap(settings, R.id.about_contact).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(AdConfig.privacyPolicyUrl, tap(settings, R.id.about_privacy).getDataString());
        assertEquals(ChangeLanguageActivity.class.getName(), tap(settings, R.id.chang_lang).getComponent().getClassName());
    }

    /**
     * Registers a made-up activity of the given package and class as a handler of the intent, so
     * the package manager lists it when that intent is resolved.
     */
    private static void handle(Intent intent, String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void rateFallsBackToTheWebAndContactPrefersGmail() {
        SettingsActivity settings = openSettings();
        Intent mail = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Gmail is registered between two other mail apps, so contact must pick it by package and
        // not by its place in the list.
        handle(mail, "org.mail", "org.mail.Compose");
        handle(mail, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        handle(mail, "org.other", "org.other.Compose");
        assertEquals("com.google.android.gm.ComposeActivityGmail", tap(settings, R.id.about_contact).getComponent().getClassName());

        // From here on, starting an activity needs a registered handler, so the market link finds
        // none and rate falls back to the web link that the made-up browser handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)), "org.browser", "org.browser.Browser");
        assertEquals(STORE_LINK, tap(settings, R.id.about_rate).getDataString());
    }

    @Test
    public void storesThePickedCodeAreaOnConfirmOnly() {
        SettingsActivity settings = openSettings();
        TextView codeArea = settings.findViewById(R.id.txt_code_area);
        String shown = codeArea.getText().toString();

        // The first dialog picks France but is cancelled, so the shown text must stay as it was.
        settings.findViewById(R.id.setCode_area).performClick();
        ((CountryCodePicker) ShadowDialog.getLatestDialog().findViewById(R.id.spinner2)).setCountryForNameCode("FR");
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(shown, codeArea.getText().toString());

        settings.findViewById(R.id.setCode_area).performClick();
        ((CountryCodePicker) ShadowDialog.getLatestDialog().findViewById(R.id.spinner2)).setCountryForNameCode("FR");
        // Confirming stores 33 and France both in the preferences and in MainActivity's static
        // fields, redraws the row as "(+33)  France" and shows the success toast.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("33", MainActivity.preferences.getString("codeArea", null));
        assertEquals("France", MainActivity.preferences.getString("countryArea", null));
        assertEquals("33", MainActivity.codeArea);
        assertEquals("France", MainActivity.countryArea);
        assertEquals("(+33)  France", codeArea.getText().toString());
        assertEquals(settings.getString(R.string.area_code_succefully), ShadowToast.getTextOfLatestToast());
    }
}
