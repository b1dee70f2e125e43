/*
 * Holds app-wide ad and link settings as mutable statics, and places a banner ad into a given
 * container that stays hidden until an ad has loaded.
 */
package com.search.find_friend_tool_whatz;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdConfig {
    /**
     * These are public and non-final, so any class may read or reassign them at run time.
     */
    public static String publisherId = "YOUR_PUBLISHER_ID";
    public static String supportEmail = "support@mail.example";

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String privacyPolicyUrl = "https://privacy.example/policy";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    public static int adFrequency = 7;
    public static int launchCount = 0;


    /**
     * Builds a SMART_BANNER AdView from the shared banner unit id and the request from AdHelper.
     * The container turns VISIBLE only in onAdLoaded, so a load that never succeeds leaves it
     * GONE.
     */
    public static void showBannerAd(Context context, final LinearLayout adcontainer){

        final AdView adview = new AdView(context);
        adview.setAdUnitId(AdConfig.bannerAdUnitId);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.loadAd(AdHelper.createAdRequest(context));

        // hidden until an ad has actually loaded
        adcontainer.setVisibility(View.GONE);
        adcontainer.addView(adview);

        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adcontainer.setVisibility(View.VISIBLE);
            }
        });
    }

}
