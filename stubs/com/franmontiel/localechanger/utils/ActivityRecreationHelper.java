// Stand-in for the LocaleChanger library's ActivityRecreationHelper (not served here).
package com.franmontiel.localechanger.utils;

import android.app.Activity;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Locale;

public class ActivityRecreationHelper {

    public static void recreate(Activity activity, boolean animate) {
        activity.recreate();
    }

    /** Recreates the activity when it shows another locale than the kept one. */
    public static void onResume(Activity activity) {
        Locale locale = LocaleChanger.getLocale();
        if (locale != null && !locale.equals(activity.getResources().getConfiguration().locale)) {
            activity.recreate();
        }
    }
}
