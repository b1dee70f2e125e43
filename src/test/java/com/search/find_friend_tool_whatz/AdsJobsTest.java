/*
 * Drives ad behaviour through the real screens that AppHost starts: the consent row in settings
 * and the npa extra of ad requests, the banner container, the counted interstitial taps of
 * MainActivity and those of the language screen. AppHost sets AdConfig.launchCount to 0 before
 * each test, so every count starts from zero.
 */
package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AdsJobsTest extends AppHost {

    @Test
    public void onlyEeaUsersGetTheConsentRowAndTheirChoiceIsKept() {
        // With no consent preferences written, the row is dimmed to 0.35 alpha and takes no
        // clicks.
        View consentRow = SettingsJobsTest.openSettings().findViewById(R.id.changeConsentSettings);
        assertEquals(0.35f, consentRow.getAlpha(), 0f);
        assertFalse(consentRow.hasOnClickListeners());

        // Once the user counts as in the EEA, the row is fully drawn, and requests carry no npa
        // until a choice is made.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putBoolean("inEea", true).commit();
        SettingsActivity settings = SettingsJobsTest.openSettings();
        consentRow = settings.findViewById(R.id.changeConsentSettings);
        assertEquals(1f, consentRow.getAlpha(), 0f);
        assertNull(AdHelper.createAdRequest(settings).getNetworkExtrasBundle().getString("npa"));

        // The negative button of the consent dialog stores a non-personalised choice, which
        // createAdRequest turns into npa = 1.
        consentRow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", AdHelper.createAdRequest(settings).getNetworkExtrasBundle().getString("npa"));
    }

    @Test
    public void aBannerShowsOnceLoaded() {
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        AdConfig.showBannerAd(RuntimeEnvironment.getApplication(), container);

        assertTrue(container.getChildAt(0) instanceof AdView);
        // The AdView is added at once, but its container stays GONE until the looper delivers the
        // load.
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void everyAdFrequencyThCountedTapShowsAnInterstitialAndANewOneLoads() {
        start(MainActivity.class);
        // With adFrequency N, these N - 1 taps leave launchCount at N - 1 and show nothing; the
        // next tap reaches N, shows the ad and resets the count to 0.
        for (int tap = 1; tap < AdConfig.adFrequency; tap++) {
            MainActivity.showInterstitialAd(true);
        }
        assertTrue(MainActivity.interstitialAd.isLoaded());
        MainActivity.showInterstitialAd(true);
        assertFalse(MainActivity.interstitialAd.isLoaded());
        assertEquals(0, AdConfig.launchCount);

        idle();
        assertTrue(MainActivity.interstitialAd.isLoaded());
        MainActivity.showInterstitialAd(false);
        assertFalse(MainActivity.interstitialAd.isLoaded());
    }

    @Test
    public void aCountedTapWithNoLoadedAdTriesAgainOnTheNext() {
        start(MainActivity.class);
        // Uses up the loaded ad, so the counted tap that reaches N finds none, drops back to N - 1
        // and succeeds on the tap after the reload.
        MainActivity.showInterstitialAd(false);
        AdConfig.launchCount = AdConfig.adFrequency - 1;

        MainActivity.showInterstitialAd(true);
        assertEquals(AdConfig.adFrequency - 1, AdConfig.launchCount);
        idle();
        MainActivity.showInterstitialAd(true);
        assertEquals(0, AdConfig.launchCount);
    }

    @Test
    public void languageTapsCountTowardTheInterstitialToo() {
        ChangeLanguageActivity change = start(ChangeLanguageActivity.class);
        // This loop runs N times, so its last tap reaches adFrequency and shows the language
        // screen's own interstitial.
        for (int tap = 0; tap < AdConfig.adFrequency; tap++) {
            change.findViewById(R.id.en).performClick();
        }
        assertFalse(change.mInterstitialAd.isLoaded());
        assertEquals(0, AdConfig.launchCount);
    }
}
