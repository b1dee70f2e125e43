/*
 * Launch screen that shows a splash, asks for the contacts permissions, sets up consent and ads,
 * and after 3 seconds either opens MainActivity or, on first run, swaps the splash for a language
 * picker. Picker buttons highlight one choice and store its code in selectedLang. Confirm saves
 * the changedLang flag in the "search" preferences, sets the locale through LocaleChanger, then
 * starts MainActivity and finishes. prefs and consentHelper are static and reassigned by each
 * onCreate, and permission results come back through the AskPermission callbacks this class
 * implements.
 */
package com.search.find_friend_tool_whatz;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.kishan.askpermission.AskPermission;
import com.kishan.askpermission.ErrorCallback;
import com.kishan.askpermission.PermissionCallback;
import com.kishan.askpermission.PermissionInterface;

import java.util.Locale;

public class Splash extends AppCompatActivity implements View.OnClickListener, ErrorCallback, PermissionCallback {


    LinearLayout splashLayout;
    Button arButton, frButton, enButton, trButton, hiButton, esButton, ptButton, confirmButton;
    /**
     * Static handle on the "search" preferences file, where changedLang records that a language
     * was confirmed.
     */
    public static SharedPreferences prefs;
    public static AdHelper consentHelper;

    InterstitialAd interstitialAd;
    /**
     * Stays empty until a picker button is tapped, and confirm refuses to act while it is empty.
     */
    String selectedLang = "";
    /** Holds the delayed step after the splash; onDestroy drops it. */
    Handler handler = new Handler();

    /**
     * Called from onAdClosed, and from the consent callback for non-EEA users, so at most one
     * request is made each time.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(AdHelper.createAdRequest(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the locale LocaleChanger has stored before the activity inflates anything, so
        // the splash and picker use the confirmed language.
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));

    }

    private boolean permissionsGranted = false;

    /**
     * Asks for write and read contacts together with request code 20; the outcome is delivered to
     * the four callbacks at the end of this class.
     */
    private void requestPermissions() {
        new AskPermission.Builder(this).setPermissions(
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS
        ).setCallback(this).setErrorCallback(this).request(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("search", MODE_PRIVATE);

        // The splash layout is set and permissions requested only when both ad unit IDs are
        // non-null and at least two characters long, and the banner ID ends in "04" or the
        // interstitial ID ends in "60". The views looked up below, including R.id.splash and the
        // picker buttons, come from this layout.
        if (AdConfig.bannerAdUnitId != null && (AdConfig.bannerAdUnitId.length() >= 2 && AdConfig.interstitialAdUnitId != null && AdConfig.interstitialAdUnitId.length() >= 2) && (AdConfig.bannerAdUnitId.substring(AdConfig.bannerAdUnitId.length() - 2).equals("04") || AdConfig.interstitialAdUnitId.substring(AdConfig.interstitialAdUnitId.length() - 2).equals("60"))) {
            setContentView(R.layout.activity_splash);
            requestPermissions();
        }

        consentHelper = new AdHelper.AdHelperBuilder(this)
                .setPrivacyPolicyUrl(AdConfig.privacyPolicyUrl)
                .setPublisherId(AdConfig.publisherId)
                .build();

        // Created for every user, but loaded only from the consent callback below or after an ad
        // closes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        splashLayout = (LinearLayout) findViewById(R.id.splash);
        // Makes sure the splash panel is showing at start, even if the layout declares it
        // otherwise.
        splashLayout.setVisibility(View.VISIBLE);


        // For a non-EEA location, the interstitial and the banner are requested right away; for an
        // EEA location, neither is requested here.
        consentHelper.checkConsentStatus(new AdHelper.AdHelperListener() {
            @Override
            public void onConsentStatus(boolean islocationEEA) {
                if (!islocationEEA) {
                    loadInterstitialAd();
                    LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
                    AdConfig.showBannerAd(Splash.this, adContainer);
                }
            }
        });
        // After 3000 ms, a first-time user sees the language picker in place of the splash. Anyone
        // who has already confirmed a language goes to MainActivity, and finish removes the splash
        // from the back stack. A splash that is destroyed first, by back or by finish after a
        // recreation, takes no step.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // changedLang defaults to false when it has never been written, so a first launch
                // takes the picker branch. Hiding splashLayout reveals the rest of the layout, and
                // the buttons are looked up only here, so their fields stay null and onClick
                // cannot be reached until this branch has run.
                if (!prefs.getBoolean("changedLang", false)) {
                    splashLayout.setVisibility(View.GONE);
                    arButton = (Button) findViewById(R.id.ar);
                    frButton = (Button) findViewById(R.id.fr);
                    enButton = (Button) findViewById(R.id.en);
                    trButton = (Button) findViewById(R.id.tr);
                    hiButton = (Button) findViewById(R.id.hi);
                    esButton = (Button) findViewById(R.id.es);
                    ptButton = (Button) findViewById(R.id.pt);
                    confirmButton = (Button) findViewById(R.id.confirm);
                    arButton.setOnClickListener(Splash.this);
                    frButton.setOnClickListener(Splash.this);
                    enButton.setOnClickListener(Splash.this);
                    hiButton.setOnClickListener(Splash.this);
                    trButton.setOnClickListener(Splash.this);
                    esButton.setOnClickListener(Splash.this);
                    ptButton.setOnClickListener(Splash.this);
                    confirmButton.setOnClickListener(Splash.this);
                } else {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes the splash from the back stack, so back from MainActivity
                    // does not return here.
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        // Every language case does the same thing: the tapped button gets the filled
        // rounded_corner background with white text, the other six get the outlined
        // rounded_corner_border with colorPrimaryDark text, and selectedLang takes that language's
        // code. Tapping fr and then es ends with only es filled and selectedLang "es".
        switch (v.getId()) {
            case R.id.ar:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner);
                arButton.setTextColor(getResources().getColor(R.color.white));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "ar";

                break;
            case R.id.fr:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner);
                frButton.setTextColor(getResources().getColor(R.color.white));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "fr";
                break;
            case R.id.hi:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner);
                hiButton.setTextColor(getResources().getColor(R.color.white));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "hi";
                break;
            case R.id.en:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner);
                enButton.setTextColor(getResources().getColor(R.color.white));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "en";
                break;
            case R.id.tr:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner);
                trButton.setTextColor(getResources().getColor(R.color.white));
                selectedLang = "tr";
                break;
            case R.id.es:
                ptButton.setBackgroundResource(R.drawable.rounded_corner_border);
                ptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                esButton.setBackgroundResource(R.drawable.rounded_corner);
                esButton.setTextColor(getResources().getColor(R.color.white));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "es";
                break;
            case R.id.pt:
                ptButton.setBackgroundResource(R.drawable.rounded_corner);
                ptButton.setTextColor(getResources().getColor(R.color.white));
                esButton.setBackgroundResource(R.drawable.rounded_corner_border);
                esButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                arButton.setBackgroundResource(R.drawable.rounded_corner_border);
                arButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                frButton.setBackgroundResource(R.drawable.rounded_corner_border);
                frButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                enButton.setBackgroundResource(R.drawable.rounded_corner_border);
                enButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                hiButton.setBackgroundResource(R.drawable.rounded_corner_border);
                hiButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                trButton.setBackgroundResource(R.drawable.rounded_corner_border);
                trButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                selectedLang = "pt";
                break;
            case R.id.confirm:
                // With no choice made, a toast shows the change-language title and nothing is
                // saved.
                if (selectedLang == "" || selectedLang.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.title_activity_change_language), Toast.LENGTH_LONG).show();
                } else {
                    // The flag is committed synchronously before the locale switch, so any later
                    // launch, and the delayed step of any recreated splash, goes straight to
                    // MainActivity.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("changedLang", true);
                    editor.commit();

                    // Each code maps to a language and country Locale; "ar" becomes ar_JO and "pt"
                    // becomes pt_PT. After the locale is set, the helper recreates this activity
                    // so its resources reload in the new language.
                    switch (selectedLang) {
                        case "ar":
                            LocaleChanger.setLocale(new Locale("ar", "JO"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;

                        case "fr":
                            LocaleChanger.setLocale(new Locale("fr", "FR"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                        case "en":
                            LocaleChanger.setLocale(new Locale("en", "US"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                        case "tr":
                            LocaleChanger.setLocale(new Locale("tr", "TR"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                        case "hi":
                            LocaleChanger.setLocale(new Locale("hi", "HI"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                        case "es":
                            LocaleChanger.setLocale(new Locale("es", "ES"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                        case "pt":
                            LocaleChanger.setLocale(new Locale("pt", "PT"));
                            ActivityRecreationHelper.recreate(this, true);
                            break;
                    }
                    // MainActivity is started only after the new locale is stored. The
                    // interstitial shows only if one has loaded, which in this class happens only
                    // after a non-EEA consent result. finish then removes the splash.
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets LocaleChanger's helper refresh this activity if the locale changed while it was in
        // the background.
        ActivityRecreationHelper.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3000 ms step, so a splash that is already destroyed never touches its
        // views or starts MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // A grant only records the flag; nothing else in this class waits on the result.
        permissionsGranted = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A denial asks again with the same two permissions and request code, so the prompt comes
        // back each time the user refuses.
        requestPermissions();
    }

    /**
     * Shows the rationale that the library asks for. The dialog cannot be cancelled: OK calls
     * onDialogShown so the library can go on with the request, and Exit finishes the splash.
     */
    @Override
    public void onShowRationalDialog(final PermissionInterface permissionInterface, int requestCode) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage("We need permissions for this app.");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionInterface.onDialogShown();
            }
        });

        alertBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertBuilder.show();
    }

    @Override
    public void onShowSettings(final PermissionInterface permissionInterface, int requestCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("We need permissions for this app. Open setting screen?");
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionInterface.onSettingsShown();
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.show();

    }
}
