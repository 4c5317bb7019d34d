/*
 * Builds the launcher: a toolbar used as the action bar, a bottom navigation bar that swaps one of
 * three fragments into the container, and an options menu whose entries each open another
 * activity. Every fragment change goes through showFragment, which replaces the container's
 * contents without adding to the back stack, so back leaves the screen instead of revisiting
 * earlier tabs. The book index is the starting fragment and also the fallback for any bottom-bar
 * item other than the dashboard and settings entries.
 */
package com.galvorio.tafsirabbasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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

import jalvivo.greatmsulims_new.R;

/**
 * The launcher: the book list, the apps grid and the app settings under a bottom bar, and a menu
 * to the other screens.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Each selection builds a new fragment instance, so nothing held by the previous tab's
        // fragment carries over. Returning true lets the bar mark the tapped item as selected.
        navView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_dashboard) {
                showFragment(new AllAppsFragment());
            } else if (id == R.id.navigation_settings) {
                showFragment(new AppSettingsFragment());
            } else {
                showFragment(new BookIndexPageFragment());
            }
            return true;
        });
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new BookIndexPageFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds before adding the new one. commit
        // only schedules the transaction, which runs on a later pass of the main loop rather than
        // immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The entries come from the home_menu resource, and returning true is what makes the menu
        // appear.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item id maps to exactly one activity class, which is started with a plain
        // intent that carries no extras. Unknown ids go to the superclass so the default handling
        // still applies.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.notifications: screen = NotificationListActivity.class; break;
            case R.id.articles: screen = ArticleCategoryActivity.class; break;
            case R.id.bookmarks: screen = BookmarkedActivity.class; break;
            case R.id.settings: screen = Settings.class; break;
            case R.id.about: screen = AboutUs.class; break;
            case R.id.copyright: screen = Copyright.class; break;
            case R.id.support_us: screen = SupportUs.class; break;
            case R.id.salat_calendar: screen = SalatCalendarActivity.class; break;
            default: return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
