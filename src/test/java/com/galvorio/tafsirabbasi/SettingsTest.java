/*
 * Robolectric tests for the app's settings controls, reached both through the Settings screen and
 * through the settings tab of HomeActivity, and for the information and support screens. Each
 * settings test flips the theme switch and reads back ThemeManager and the AppCompat night mode.
 * It then flips the hadith switch and reads back the stored flag and the Firebase topic list, and
 * finally fills the cache and files folders and clicks the clear card. The helpers keep the needed
 * order: toggle drains the main looper after each click, fillFolders runs before the clear click,
 * and assertClearedWithMessage checks the emptied folders and the dialog together.
 */
package com.galvorio.tafsirabbasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.activities.feature.smallSurah.calendar.SalatCalendarActivity;
import com.galvorio.tafsirabbasi.activities.informations.AboutUs;
import com.galvorio.tafsirabbasi.activities.informations.Copyright;
import com.galvorio.tafsirabbasi.activities.informations.Settings;
import com.galvorio.tafsirabbasi.activities.informations.SupportUs;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.utils.ThemeManager;
import com.galvorio.tafsirabbasi.utils.UtilsHadithNotification;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

import jalvivo.greatmsulims_new.R;

public class SettingsTest extends AppTest {
    /**
     * The Robolectric application; its cache and files folders are the ones the clear card is
     * expected to empty.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Puts a top-level file in the cache and a file inside a subfolder of files, so clearing must
     * also remove a non-empty directory. createNewFile returns true only when it made the file, so
     * each assertion proves the file is new.
     */
    private void fillFolders() throws IOException {
        assertTrue(new File(app.getCacheDir(), "page.tmp").createNewFile());
        // createNewFile does not make parent folders, so notes has to exist first.
        new File(app.getFilesDir(), "notes").mkdirs();
        assertTrue(new File(app.getFilesDir(), "notes/note.txt").createNewFile());
    }

    private void assertClearedWithMessage() {
        // The folders themselves must remain, since list() gives null for a missing directory, and
        // they must hold nothing, the notes subfolder included.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getFilesDir().list().length);
        // The clear result is read from the most recent dialog Robolectric recorded, so no other
        // dialog may be shown after the click.
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals(app.getString(R.string.clear_success), shadowOf(message).getTitle().toString());
        assertEquals(app.getString(R.string.clear_success_desc), shadowOf(message).getMessage().toString());
    }

    /**
     * performClick flips the checked state and fires the switch's listener; idling the main looper
     * then runs whatever the click posted, so its effects are in place before the next assertion.
     */
    private static void toggle(SwitchMaterial control) {
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsScreenSwitchesThemeAndHadithAndClearsCache() throws IOException {
        // A change of night mode recreates the screen, so views are looked up on the current one.
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        // The test assumes light mode at start, with the switch unchecked.
        assertFalse(((SwitchMaterial) settings.get().findViewById(R.id.theme_switch)).isChecked());
        toggle(settings.get().findViewById(R.id.theme_switch));
        assertTrue(ThemeManager.isDarkModeEnabled(app));
        // Both the saved flag and the process-wide AppCompat mode are checked, because either
        // could change without the other.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(((SwitchMaterial) settings.get().findViewById(R.id.theme_switch)).isChecked());
        toggle(settings.get().findViewById(R.id.theme_switch));
        assertFalse(ThemeManager.isDarkModeEnabled(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(((SwitchMaterial) settings.get().findViewById(R.id.theme_switch)).isChecked());

        SwitchMaterial hadith = settings.get().findViewById(R.id.hadith_switch);
        assertTrue(hadith.isChecked());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("notification_new"));
        toggle(hadith);
        // The read defaults to true, so a missing key would fail here; only an explicitly stored
        // false passes.
        assertFalse(app.getSharedPreferences("NOTIFICATION_PREFS", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_PREFS_SELECTED", true));
        // On this screen the switch drives the topic "notification_new".
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("notification_new"));
        toggle(hadith);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("notification_new"));

        fillFolders();
        settings.get().findViewById(R.id.clear_card_view).performClick();
        assertClearedWithMessage();
    }

    @Test
    public void appSettingsTabSwitchesThemeAndHadithClearsCacheAndShowsVersion() throws IOException {
        // Selecting the tab and idling the looper lets the settings page attach before its views
        // are looked up.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the label string joined to the version name, with 1.0 as the version under test.
        assertEquals(app.getString(R.string.current_version) + ": 1.0",
                ((TextView) home.get().findViewById(R.id.current_version)).getText().toString());

        // Only one theme toggle here, so dark mode stays on for the rest of this test.
        toggle(home.get().findViewById(R.id.theme_switch));
        assertTrue(ThemeManager.isDarkModeEnabled(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(((SwitchMaterial) home.get().findViewById(R.id.theme_switch)).isChecked());

        SwitchMaterial hadith = home.get().findViewById(R.id.hadith_switch);
        assertTrue(hadith.isChecked());
        toggle(hadith);
        assertFalse(UtilsHadithNotification.isHadithNotificationEnabled(app));
        // The settings tab uses the topic "notification", not the "notification_new" topic used on
        // the Settings screen.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("notification"));
        toggle(hadith);
        assertTrue(UtilsHadithNotification.isHadithNotificationEnabled(app));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("notification"));

        fillFolders();
        home.get().findViewById(R.id.clear_card_view).performClick();
        assertClearedWithMessage();
    }

    /**
     * Checks one information screen: the WebView's last URL is the page under android_asset, and
     * opening that asset proves the file exists, because open throws IOException when it is
     * missing. The ad slot counts as a banner only when visible with exactly one child. Clicking
     * the home item must finish the screen.
     */
    private static void assertPage(Class<? extends Activity> screen, String page, boolean banner) throws IOException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals("file:///android_asset/" + page, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        activity.getAssets().open(page).close();
        ViewGroup adView = activity.findViewById(R.id.adView);
        // With banner false, either a hidden slot or an empty one passes.
        assertEquals(banner, adView.getVisibility() == View.VISIBLE && adView.getChildCount() == 1);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsAndCopyrightShowTheirPagesWithBannerUnlessPremium() throws IOException {
        assertPage(AboutUs.class, "about_us.html", true);
        assertPage(Copyright.class, "copyrights.html", true);
        // A static flag; screens built after this point must show no banner.
        ConnectionClass.premium = true;
        assertPage(AboutUs.class, "about_us.html", false);
        assertPage(Copyright.class, "copyrights.html", false);
    }

    @Test
    public void supportUsAndSalatCalendarOpenWithToolbarsAndClose() {
        AppCompatActivity support = Robolectric.buildActivity(SupportUs.class).setup().get();
        assertTrue(support.getSupportActionBar() != null);
        // With no callback registered, the dispatcher falls back to the activity's own back
        // handling, which finishes it.
        support.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(support.isFinishing());

        AppCompatActivity calendar = Robolectric.buildActivity(SalatCalendarActivity.class).setup().get();
        assertTrue(calendar.getSupportActionBar() != null);
        calendar.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(calendar.isFinishing());
    }
}
