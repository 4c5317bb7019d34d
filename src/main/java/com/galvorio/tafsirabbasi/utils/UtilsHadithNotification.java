/*
 * Reads and writes one on/off flag for hadith notifications in its own private preferences file. A
 * flag that was never set reads as enabled, so notifications stay on until something stores false.
 */
package com.galvorio.tafsirabbasi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilsHadithNotification {
    private static final String HADITH_PREFS = "hadith_notification_prefs";
    private static final String KEY_HADITH_NOTIFICATION = "hadith_notification_enabled";

    // Get notification status
    public static boolean isHadithNotificationEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HADITH_PREFS, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_HADITH_NOTIFICATION, true); // Default: Enabled
    }

    // Set notification status
    public static void setHadithNotification(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(HADITH_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_HADITH_NOTIFICATION, enabled);
        // The value is written in the background, but a read straight after already returns it.
        editor.apply(); // Save changes
    }

}
