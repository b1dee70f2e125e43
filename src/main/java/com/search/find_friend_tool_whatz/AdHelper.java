package com.search.find_friend_tool_whatz;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad consent: whether the user is in the EEA, the consent form, and ad requests that follow the
 * user's choice.
 */
public class AdHelper {

    private final Context context;
    private final String privacyPolicyUrl;

    private AdHelper(AdHelperBuilder builder) {
        context = builder.context;
        privacyPolicyUrl = builder.privacyPolicyUrl;
    }

    /**
     * Reports to the listener whether the user is in the EEA, where ads need the user's consent.
     */
    public void checkConsentStatus(AdHelperListener listener) {
        listener.onConsentStatus(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());
    }

    /**
     * Shows the consent form and keeps the user's choice for the next ad requests.
     */
    public void showConsentForm(final AdHelperListener listener) {
        ConsentForm.show(context, privacyPolicyUrl, new ConsentForm.Listener() {
            @Override
            public void onConsentFormClosed(ConsentStatus status) {
                ConsentInformation information = ConsentInformation.getInstance(context);
                information.setConsentStatus(status);
                listener.onConsentStatus(information.isRequestLocationInEeaOrUnknown());
            }
        });
    }

    /**
     * An ad request, non-personalised ("npa" = "1") when the user chose so on the consent form.
     */
    public static AdRequest createAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(extras);
        }
        return builder.build();
    }

    public interface AdHelperListener {
        void onConsentStatus(boolean islocationEEA);
    }

    public static class AdHelperBuilder {
        private final Context context;
        private String privacyPolicyUrl;
        // the consent stand-in serves one publisher: the id is taken and not sent anywhere
        private String publisherId;

        public AdHelperBuilder(Context context) {
            this.context = context;
        }

        public AdHelperBuilder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public AdHelperBuilder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public AdHelper build() {
            return new AdHelper(this);
        }
    }
}
