/*
 * Settings screen that sets up an ad consent helper, a banner and an interstitial ad, then wires
 * each row to an action: sharing the store link, opening the store or privacy page, emailing
 * support, rating, choosing a country calling code, changing language and reopening the consent
 * form. The calling code and country are read from and written back to static fields on
 * MainActivity and to MainActivity.preferences, so MainActivity must have filled those before this
 * screen opens. The consent row stays dimmed and has no listener until checkConsentStatus reports
 * an EEA location. Static fields hold the interstitial, the banner container and a base context,
 * and loadInterstitialAd needs interstitialAd, which onCreate assigns.
 */
package com.search.find_friend_tool_whatz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.hbb20.CountryCodePicker;

import java.util.List;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout rateLayout, shareLayout, contactLayout, privacyLayout, moreAppsLayout, codeAreaLayout, changeLangLayout, consentLayout;
    TextView appNameView, versionView, codeAreaView;
    /**
     * Static and replaced by each onCreate, so it always refers to the helper built by the latest
     * settings screen.
     */
    public static AdHelper consentHelper;

    public static LinearLayout adContainer;
    public static InterstitialAd interstitialAd;
    String areaCode;
    public static Context appContext;

    /**
     * Static so the listener can call it; it needs interstitialAd to be assigned by onCreate
     * first. It is called once at setup and again from onAdClosed, so a fresh ad is requested
     * after each one is shown.
     */
    public static void loadInterstitialAd(Context context) {
        interstitialAd.loadAd(AdHelper.createAdRequest(context));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale stored by LocaleChanger, so resources resolve in
        // the chosen language; this has to happen before onCreate inflates the layout.
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        consentHelper = new AdHelper.AdHelperBuilder(this)
                .setPrivacyPolicyUrl(AdConfig.privacyPolicyUrl)
                .setPublisherId(AdConfig.publisherId)
                .build();

        appContext = getBaseContext();
        consentLayout = (LinearLayout) findViewById(R.id.changeConsentSettings);
        //Dim the consent button; it gets no click listener until consent applies
        consentLayout.setAlpha(0.35f);
        changeLangLayout = (LinearLayout) findViewById(R.id.chang_lang);
        codeAreaLayout = (LinearLayout) findViewById(R.id.setCode_area);
        rateLayout = (LinearLayout) findViewById(R.id.about_rate);
        shareLayout = (LinearLayout) findViewById(R.id.about_share);
        moreAppsLayout = (LinearLayout) findViewById(R.id.about_moreapps);
        contactLayout = (LinearLayout) findViewById(R.id.about_contact);
        privacyLayout = (LinearLayout) findViewById(R.id.about_privacy);


        // On an EEA location the row becomes fully opaque and gets this activity as its click
        // listener, which is the only way the changeConsentSettings case in onClick can run;
        // otherwise it keeps the dimmed look and stays inert.
        consentHelper.checkConsentStatus(new AdHelper.AdHelperListener() {
            @Override
            public void onConsentStatus(boolean islocationEEA) {
                if (islocationEEA) {
                    consentLayout.setAlpha(1.0f);
                    consentLayout.setOnClickListener(SettingsActivity.this);
                } else {
                    //Dim the consent button
                    consentLayout.setAlpha(0.35f);
                }
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An Arabic default locale gets the right-to-left arrow so the up button points the right
        // way.
        if (Locale.getDefault().getLanguage().equals("ar")){
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_rtl));
        }else{
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));

        }

        setTitle(getResources().getString(R.string.title_activity_settings));

        //AdMob ADS
        adContainer = (LinearLayout) findViewById(R.id.unitads);
        AdConfig.showBannerAd(this, adContainer);

        // The listener reloads after each close, so a shown ad is replaced by a new one for the
        // next language change.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd(SettingsActivity.this);
            }
        });
        loadInterstitialAd(SettingsActivity.this);
        // END ADS

        appNameView = (TextView) findViewById(R.id.app_name);
        versionView = (TextView) findViewById(R.id.version_name);
        codeAreaView = (TextView) findViewById(R.id.txt_code_area);

        appNameView.setText(getResources().getString(R.string.app_name));
        // The text is set only when MainActivity.codeArea is non-null, otherwise the layout's
        // default text stays. For code "44" and country "United Kingdom" this writes "(+44)
        // United Kingdom", or "(44+)  United Kingdom" when the language is Arabic.
        if (MainActivity.codeArea != null && !MainActivity.codeArea.equals(null)) {
            if (Locale.getDefault().getLanguage().equals("ar")){
                codeAreaView.setText("(" + MainActivity.codeArea + "+)  " + MainActivity.countryArea);

            }
            else{
                codeAreaView.setText("(+" + MainActivity.codeArea + ")  " + MainActivity.countryArea);
            }
        }

        // If the package lookup fails, the stack trace is printed and the version text keeps its
        // layout default.
        try {
            versionView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The consent row is left out here because the consent callback above attaches its
        // listener.
        changeLangLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        codeAreaLayout.setOnClickListener(this);
    }

    /**
     * The home/up item acts as back; every item returns true, so the event is always treated as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.about_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share text is the localized message followed by a store link built from this
                // app's package name.
                String text = getResources().getString(R.string.mssg_share)+ " \n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.subject));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                break;

            case R.id.about_moreapps:
                // If no app handles the view intent, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AdConfig.playStoreUrl)));
                } catch (ActivityNotFoundException e) {
                }
                break;

            case R.id.about_privacy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AdConfig.privacyPolicyUrl)));
                } catch (ActivityNotFoundException e) {
                }
                break;

            case R.id.about_contact:
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AdConfig.supportEmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.improvement));
                intent.setType("text/plain");
                PackageManager pm = this.getPackageManager();
                List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
                ResolveInfo best = null;
                // Prefer the last Gmail activity found
                for (ResolveInfo info : matches) {
                    // A package ending in ".gm" or an activity name containing "gmail" in any case
                    // counts as a match; later matches overwrite earlier ones. With no match the
                    // intent stays implicit and the system chooses the handler.
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }
                if (best != null) {
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }
                startActivity(intent);
                break;

            case R.id.about_rate:
                try {
                    // Tries the store app through the market scheme first and falls back to the
                    // web page when no app handles that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.setCode_area:

                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.dailog_code_area, null);
                final CountryCodePicker spinner = (CountryCodePicker) alertLayout.findViewById(R.id.spinner2);

                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getResources().getString(R.string.choose_your_code));
                alert.setView(alertLayout);
                // The dialog cannot be dismissed by back or outside taps, so only Cancel or
                // Confirm close it.
                alert.setCancelable(false);
                alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor edit = MainActivity.preferences.edit();
                        // The picker's code gets a "+" added, then every "+" is stripped before
                        // storing; for a selected code "44", areaCode becomes "+44" and "44" is
                        // saved. Each commit writes synchronously.
                        areaCode = "+"+spinner.getSelectedCountryCode();
                        edit.putString("codeArea", areaCode.replaceAll("[+]", ""));
                        edit.commit();
                        edit.putString("countryArea", spinner.getSelectedCountryName());
                        edit.commit();
                        // Updating MainActivity's static fields lets it use the new code without
                        // rereading preferences.
                        MainActivity.codeArea = areaCode.replaceAll("[+]", "");
                        MainActivity.countryArea=spinner.getSelectedCountryName();
                        // The same form as onCreate writes: "(code+)" in Arabic, "(+code)" else.
                        codeAreaView.setText(Locale.getDefault().getLanguage().equals("ar") ? "(" + MainActivity.codeArea + "+)  " + spinner.getSelectedCountryName()
                                : "(+" + MainActivity.codeArea + ")  " + spinner.getSelectedCountryName());
                        Toast.makeText(SettingsActivity.this, getResources().getString(R.string.area_code_succefully), Toast.LENGTH_SHORT).show();
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
                break;

            case R.id.chang_lang:
                intent = new Intent(SettingsActivity.this, ChangeLanguageActivity.class);
                startActivity(intent);
                // The interstitial shows over the newly started language screen only if one has
                // already loaded; otherwise nothing is shown.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                break;

            case R.id.changeConsentSettings:
                // Reopens the consent form through the helper; the result passed to the listener
                // is ignored.
                SettingsActivity.consentHelper.showConsentForm(new AdHelper.AdHelperListener() {
                    @Override
                    public void onConsentStatus(boolean islocationEEA) {
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets LocaleChanger's helper refresh this screen when the locale was changed elsewhere,
        // such as in ChangeLanguageActivity.
        ActivityRecreationHelper.onResume(this);
    }
}
