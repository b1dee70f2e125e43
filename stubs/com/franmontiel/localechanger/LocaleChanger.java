// Stand-in for the LocaleChanger library (not served here): it keeps the chosen locale in the
// application's "locale" preferences, makes it the default and applies it to the base context of
// each activity.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleChanger {
    private static Context applicationContext;

    public static Context configureBaseContext(Context base) {
        applicationContext = base.getApplicationContext();
        Locale locale = getLocale();
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public static void setLocale(Locale locale) {
        preferences().edit().putString("locale", locale.toLanguageTag()).commit();
        Locale.setDefault(locale);
    }

    public static Locale getLocale() {
        String tag = preferences().getString("locale", null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences preferences() {
        return applicationContext.getSharedPreferences("locale", Context.MODE_PRIVATE);
    }
}
