/*
 * Keeps one dark-mode flag in a private preferences file and maps it onto AppCompat's app-wide
 * night mode. toggleTheme saves the flag and then calls applyTheme, which reads it back and
 * switches the mode.
 */
package com.galvorio.tafsirabbasi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeManager {
    private static final String PREFS_NAME = "theme_prefs";
    private static final String KEY_THEME = "theme_selected";

    public static void applyTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isDarkMode = preferences.getBoolean(KEY_THEME, false);
        // Only forced night or forced day is ever set, never follow-system; a missing key means
        // day mode.
        AppCompatDelegate.setDefaultNightMode(isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void toggleTheme(Context context, boolean isDarkMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_THEME, isDarkMode);
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // applyTheme on the next line already reads the new flag.
        editor.apply();
        applyTheme(context); // Apply immediately
    }

    public static boolean isDarkModeEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_THEME, false); // Default: Light Mode
    }
}
