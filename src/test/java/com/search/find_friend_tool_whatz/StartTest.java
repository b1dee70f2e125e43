package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHost {

    @Test
    public void splashStopsAtItsCheckAndMainActivityShowsTheTabsAndSettings() {
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(Splash.class).setup());
        assertNull(nextStartedActivity());

        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        assertEquals("Favourites", tabs.getTabAt(2).getText());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(new ComponentName(main, SettingsActivity.class), nextStartedActivity().getComponent());
    }
}
