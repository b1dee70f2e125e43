// Stand-in for the ads consent SDK's consent form (the SDK is not served here; an ad service is
// not rebuilt): a dialog with the privacy policy link that offers personalised or non-personalised
// ads and reports the choice to its listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConsentForm {

    public interface Listener {
        void onConsentFormClosed(ConsentStatus status);
    }

    public static AlertDialog show(Context context, String privacyPolicyUrl, final Listener listener) {
        return new AlertDialog.Builder(context)
                .setMessage("Can we use your data to show you relevant ads?\n" + privacyPolicyUrl)
                .setCancelable(false)
                .setPositiveButton("Relevant ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConsentFormClosed(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("Less relevant ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
    }
}
