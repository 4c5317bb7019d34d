/*
 * Starts the home screen the way the launcher would and checks that the bottom navigation swaps
 * fragments in its container. It also checks that each options-menu item starts its screen. launch
 * and shown are package-level helpers that the other test classes use to get a ready home screen
 * and its current tab fragment.
 */
package com.galvorio.tafsirabbasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.activities.Notification.NotificationListActivity;
import com.galvorio.tafsirabbasi.activities.feature.article.ArticleCategoryActivity;
import com.galvorio.tafsirabbasi.activities.feature.smallSurah.calendar.SalatCalendarActivity;
import com.galvorio.tafsirabbasi.activities.informations.AboutUs;
import com.galvorio.tafsirabbasi.activities.informations.BookmarkedActivity;
import com.galvorio.tafsirabbasi.activities.informations.Copyright;
import com.galvorio.tafsirabbasi.activities.informations.Settings;
import com.galvorio.tafsirabbasi.activities.informations.SupportUs;
import com.galvorio.tafsirabbasi.fragments.home.AllAppsFragment;
import com.galvorio.tafsirabbasi.fragments.home.AppSettingsFragment;
import com.galvorio.tafsirabbasi.fragments.home.BookIndexPageFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jalvivo.greatmsulims_new.R;

public class HomeActivityTest extends AppTest {

    /**
     * Building from the package's launch intent gives the activity the same intent a launcher tap
     * would. Idling the main looper afterwards lets posted work finish before callers look up
     * views.
     */
    static HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns whatever fragment currently fills the container, or null when none has been added.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void launcherOpensBookListAndSwitchesTabs() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must resolve to HomeActivity for launch to match what users see.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());

        HomeActivity home = launch();
        assertTrue(shown(home) instanceof BookIndexPageFragment);

        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        // The tab switch may post its fragment work to the main looper, so the looper is idled
        // before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof AllAppsFragment);
        nav.setSelectedItemId(R.id.navigation_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof AppSettingsFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof BookIndexPageFragment);
    }

    @Test
    public void menuOpensEveryOtherScreen() {
        HomeActivity home = launch();
        // items and screens are parallel arrays: the item at index i must start the activity at
        // index i.
        int[] items = {R.id.notifications, R.id.articles, R.id.bookmarks, R.id.settings, R.id.about,
                R.id.copyright, R.id.support_us, R.id.salat_calendar};
        Class<?>[] screens = {NotificationListActivity.class, ArticleCategoryActivity.class,
                BookmarkedActivity.class, Settings.class, AboutUs.class, Copyright.class, SupportUs.class,
                SalatCalendarActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(home).clickMenuItem(items[i]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen is also created with the intent it received, so a screen that
            // fails while being created fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }
}
