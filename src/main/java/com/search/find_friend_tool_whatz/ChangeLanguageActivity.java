/*
 * Shows seven language buttons: the user taps one to mark it, then taps confirm to switch the app
 * locale through the LocaleChanger library. onCreate connects every button to onClick, sets up a
 * banner and an interstitial ad, and highlights the current language if a change was saved
 * earlier. onClick first advances the static AdConfig ad counter. A language button then restyles
 * all buttons and stores its code in selectedLanguage. Confirm instead saves a flag in
 * Splash.prefs, applies the locale and closes the screen.
 */
package com.search.find_friend_tool_whatz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.franmontiel.localechanger.LocaleChanger;
import com.franmontiel.localechanger.utils.ActivityRecreationHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class ChangeLanguageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Looked up in onCreate. A click on any of these restyles all seven buttons and sets
     * selectedLanguage, so adding a language needs a button here, a case in onClick and a reset
     * line in every other language case.
     */
    Button arButton;
    Button frButton;
    Button enButton;
    Button trButton;
    Button hiButton;
    Button esButton;
    Button ptButton;
    Button confirmButton;
    /**
     * Empty until a language button is tapped; after that it only holds one of the seven codes
     * assigned in onClick, which the confirm branch's inner switch matches on.
     */
    String selectedLanguage = "";

    /**
     * Built in onCreate before any click can reach onClick, which calls isLoaded on it; its
     * listener requests a new ad each time one is closed.
     */
    InterstitialAd mInterstitialAd;

    //load new interstitial ad.
    private void loadInterstitialAd() {
        // Builds a default request with no extra settings; it is called once from onCreate and
        // again from onAdClosed after every shown ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale held by LocaleChanger, so the strings and
        // drawables this activity loads follow the chosen language, including after a recreate.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every click counts toward the interstitial, including language buttons and confirm, and
        // the counter lives in static AdConfig fields rather than in this activity.
        AdConfig.launchCount++;
        // Example with adFrequency 3: the third click brings launchCount to 3. If an ad is ready
        // it shows and the count resets to 0. If not, the count drops back to 2, so the fourth
        // click tries again at 3.
        if (AdConfig.launchCount == AdConfig.adFrequency) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                AdConfig.launchCount = 0;
            } else {
                AdConfig.launchCount--;
            }
        }
        // Each language case fills only the tapped button, giving it rounded_corner and white
        // text. The other six get rounded_corner_border and colorPrimaryDark text, so whatever was
        // selected before is cleared.
        switch (view.getId()) {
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

                // Nothing is applied yet. The code waits until confirm is tapped, and a tap on
                // another button overwrites it.
                selectedLanguage = "pt";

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

                selectedLanguage = "es";

                break;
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

                selectedLanguage = "ar";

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

                selectedLanguage = "fr";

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
                selectedLanguage = "en";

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

                selectedLanguage = "tr";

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


                selectedLanguage = "hi";

                break;
            case R.id.confirm:
                // With no button tapped yet, a toast appears and the screen stays open; the flag
                // is not written and the locale does not change.
                if (selectedLanguage == "" || selectedLanguage.equals("")) {
                    Toast.makeText(ChangeLanguageActivity.this, getResources().getString(R.string.title_activity_change_language), Toast.LENGTH_LONG).show();
                    break;
                }
                // Splash.prefs is a static field of Splash and must already be set, since it is
                // dereferenced here and in onCreate.
                SharedPreferences.Editor editor = Splash.prefs.edit();

                // The flag tells onCreate on later visits to highlight the button for the current
                // locale. commit writes it synchronously, before the locale switch and recreate
                // below.
                editor.putBoolean("changedLang", true);
                editor.commit();

                // Each code maps to a language and country pair. For example, "fr" becomes fr_FR
                // and "ar" becomes ar_JO. Because selectedLanguage can only hold one of these
                // seven codes at this point, exactly one case runs.
                switch (selectedLanguage) {
                    case "ar":
                        // The locale is set before recreating, so the recreated activity reads it
                        // through attachBaseContext.
                        LocaleChanger.setLocale(new Locale("ar", "JO"));
                        ActivityRecreationHelper.recreate(this, true);

                        break;
                    case "en":
                        LocaleChanger.setLocale(new Locale("en", "US"));
                        ActivityRecreationHelper.recreate(this, true);

                        break;
                    case "hi":
                        LocaleChanger.setLocale(new Locale("hi", "HI"));
                        ActivityRecreationHelper.recreate(this, true);

                        break;
                    case "tr":
                        LocaleChanger.setLocale(new Locale("tr", "TR"));
                        ActivityRecreationHelper.recreate(this, true);

                        break;
                    case "es":
                        LocaleChanger.setLocale(new Locale("es", "ES"));
                        ActivityRecreationHelper.recreate(this, true);

                        break;
                    case "fr":
                        LocaleChanger.setLocale(new Locale("fr", "FR"));
                        ActivityRecreationHelper.recreate(this, true);
                        break;
                    case "pt":
                        LocaleChanger.setLocale(new Locale("pt", "PT"));
                        ActivityRecreationHelper.recreate(this, true);
                        break;

                }
                // Runs after the recreate request and closes this screen, returning to the
                // previous activity.
                this.onBackPressed();


                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        // Together these show the up arrow in the action bar, and taps on it reach
        // onOptionsItemSelected as android.R.id.home. The theme must supply an action bar, or
        // getSupportActionBar returns null and these calls throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Arabic is written right to left, so a separate rtl arrow drawable is used when the
        // default language is "ar". Every other language gets ic_arrow_back.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_rtl));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        }

        setTitle(getResources().getString(R.string.title_activity_change_language));

        // The banner is placed into the unitads container through the AdConfig helper, separate
        // from the interstitial below.
        AdConfig.showBannerAd(this, ((LinearLayout) findViewById(R.id.unitads)));


        // The ad unit id and the close listener are set before the first load, so every later
        // close triggers a reload through loadInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        //load the new interstitial ad.
        loadInterstitialAd();

        // These lookups must match the ids handled in onClick's switch, since one listener, this
        // activity, serves all eight buttons.
        arButton = (Button) findViewById(R.id.ar);
        frButton = (Button) findViewById(R.id.fr);
        enButton = (Button) findViewById(R.id.en);
        trButton = (Button) findViewById(R.id.tr);
        hiButton = (Button) findViewById(R.id.hi);
        esButton = (Button) findViewById(R.id.es);
        ptButton = (Button) findViewById(R.id.pt);

        confirmButton = (Button) findViewById(R.id.confirm);

        // Registering this activity as the listener sends every tap, language or confirm, through
        // the single onClick above, which also drives the ad counter.
        arButton.setOnClickListener(this);
        frButton.setOnClickListener(this);
        enButton.setOnClickListener(this);
        hiButton.setOnClickListener(this);
        trButton.setOnClickListener(this);
        esButton.setOnClickListener(this);
        ptButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Only after a confirmed change does anything get highlighted here; on a first visit every
        // button keeps its layout styling. Only the matching button is filled, and the others are
        // left as the layout defines them.
        if (Splash.prefs.getBoolean("changedLang", false)) {
            // The language comes from Locale.getDefault(); for example, "tr" fills trButton. A
            // language outside the seven leaves nothing highlighted. selectedLanguage stays empty,
            // so confirm still needs a tap on a button first.
            switch (Locale.getDefault().getLanguage()) {
                case "ar":
                    arButton.setBackgroundResource(R.drawable.rounded_corner);
                    arButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "en":
                    enButton.setBackgroundResource(R.drawable.rounded_corner);
                    enButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "hi":
                    hiButton.setBackgroundResource(R.drawable.rounded_corner);
                    hiButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "tr":
                    trButton.setBackgroundResource(R.drawable.rounded_corner);
                    trButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "es":
                    esButton.setBackgroundResource(R.drawable.rounded_corner);
                    esButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "fr":
                    frButton.setBackgroundResource(R.drawable.rounded_corner);
                    frButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case "pt":
                    ptButton.setBackgroundResource(R.drawable.rounded_corner);
                    ptButton.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it behaves like the back key. True is returned for
        // every item, so the superclass never sees any of them.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Lets LocaleChanger's recreation helper run its resume step, the counterpart of the
        // ActivityRecreationHelper.recreate calls in the confirm branch.
        ActivityRecreationHelper.onResume(this);
    }



}
