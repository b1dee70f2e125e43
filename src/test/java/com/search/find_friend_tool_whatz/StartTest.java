/*
 * Checks start-up. Splash, when set up on its own, throws a NullPointerException and starts no
 * activity. MainActivity reads the stored start tab, code area and contacts into its static
 * fields, shows three tabs and opens settings from its menu.
 */
package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppHost {

    @Test
    public void splashStopsAtItsCheckAndMainActivityShowsTheTabsAndSettings() {
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(Splash.class).setup());
        // Splash fails before starting anything, so no intent is queued.
        assertNull(nextStartedActivity());

        // The preferences and one contact are written before MainActivity starts because it reads
        // them while starting; contactCount 1 comes from this single row.
        RuntimeEnvironment.getApplication().getSharedPreferences("search", 0).edit()
                .putInt("startFrom", 4).putString("codeArea", "33").putString("countryArea", "France").commit();
        ContactRepository.insertContact(RuntimeEnvironment.getApplication().getContentResolver(), "~ Unknown ~ 4 ~", "+3312345678");

        MainActivity main = start(MainActivity.class);
        assertEquals(4, MainActivity.startFrom);
        assertEquals("33", MainActivity.codeArea);
        assertEquals("France", MainActivity.countryArea);
        assertEquals(1, MainActivity.contactCount);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Prints each tab's title to the test output; only the count and the third title are
            // asserted.
            System.out.println("tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        assertEquals("Favourites", tabs.getTabAt(2).getText());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings item must start SettingsActivity in this app.
        assertEquals(new ComponentName(main, SettingsActivity.class), nextStartedActivity().getComponent());
    }
}
