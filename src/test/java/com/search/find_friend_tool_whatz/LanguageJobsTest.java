/*
 * Drives ChangeLanguageActivity by clicks and checks what a confirmed choice leaves behind: the
 * changedLang flag, the locale kept by LocaleChanger, the default locale and the text of screens
 * opened afterwards. picked() reads which button is selected from its text colour. The last test
 * stores a code area through SettingsJobsTest's helper, sets an Arabic locale before opening
 * settings, and checks where the plus goes.
 */
package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class LanguageJobsTest extends AppHost {

    /**
     * A button counts as picked only when its text colour equals R.color.white, so marking a
     * choice any other way makes this false.
     */
    private static boolean picked(ChangeLanguageActivity change, int button) {
        return ((Button) change.findViewById(button)).getCurrentTextColor() == change.getResources().getColor(R.color.white);
    }

    @Test
    public void picksOneLanguageAndShowsTheScreensInIt() {
        ChangeLanguageActivity change = start(ChangeLanguageActivity.class);
        change.findViewById(R.id.fr).performClick();
        // After clicking fr and then en, only en may be picked, so a new click clears the earlier
        // choice.
        change.findViewById(R.id.en).performClick();
        assertTrue(picked(change, R.id.en));
        assertFalse(picked(change, R.id.fr));

        change.findViewById(R.id.fr).performClick();
        change.findViewById(R.id.confirm).performClick();
        idle();

        assertTrue(Splash.prefs.getBoolean("changedLang", false));
        assertEquals(Locale.FRANCE, LocaleChanger.getLocale());
        assertEquals(Locale.FRANCE, Locale.getDefault());
        // The French settings title shows that the new locale reaches screens opened later, not
        // only the stored value.
        assertEquals("Paramètres", SettingsJobsTest.openSettings().getTitle().toString());
        // A fresh language screen must show French as picked, so the choice is read back from what
        // was stored rather than kept in the old instance.
        ChangeLanguageActivity reopened = start(ChangeLanguageActivity.class);
        assertTrue(picked(reopened, R.id.fr));
        assertFalse(picked(reopened, R.id.en));
    }

    @Test
    public void confirmWithoutAPickOnlyAsks() {
        ChangeLanguageActivity change = start(ChangeLanguageActivity.class);
        // With nothing picked, confirm shows a toast with the screen's title and leaves both the
        // changedLang flag and the LocaleChanger locale unset.
        change.findViewById(R.id.confirm).performClick();

        assertEquals(change.getString(R.string.title_activity_change_language), ShadowToast.getTextOfLatestToast());
        assertFalse(Splash.prefs.contains("changedLang"));
        assertNull(LocaleChanger.getLocale());
    }

    @Test
    public void arabicSettingsPutThePlusAfterTheCode() {
        SettingsJobsTest.storeCodeArea();
        // ar-JO is set after the code area is stored and before settings open, so the settings
        // screen is built in Arabic.
        LocaleChanger.setLocale(new Locale("ar", "JO"));

        SettingsActivity settings = SettingsJobsTest.openSettings();
        // In English the same row reads "(+33)  France" (see SettingsJobsTest); in Arabic the plus
        // follows the code, and the two spaces before the country stay.
        assertEquals("(33+)  France", ((TextView) settings.findViewById(R.id.txt_code_area)).getText().toString());
    }
}
