/*
 * Runs at each process start: it applies the saved theme, tracks through activity lifecycle
 * callbacks whether any of the app's activities is resumed, and queues a one-off version check
 * worker. It also supplies the configuration WorkManager uses when it initialises on demand.
 */
package com.galvorio.tafsirabbasi.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galvorio.tafsirabbasi.services.version_checker.VersionCheckWorker;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

/**
 * Applies the saved theme, keeps whether one of the app's activities is on screen, and checks for a
 * newer version once per start.
 */
public class RootApp extends Application implements Configuration.Provider {
    /**
     * Set on every resume and cleared on every pause, so it reflects the latest transition across
     * all activities.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The theme is applied before any activity is created, so the first screen already uses
        // it.
        ThemeManager.applyTheme(this);
        // When one activity opens another, the old one pauses before the new one resumes, so the
        // flag ends true. It reads false only while none of the app's activities is resumed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                activityVisible = true;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                activityVisible = false;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        // KEEP leaves an already queued or running check under this name in place and drops the
        // new request, so repeated starts never stack checks. No constraints are set on the work.
        WorkManager.getInstance(this).enqueueUniqueWork("version_check", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(VersionCheckWorker.class));
    }

    /**
     * WorkManager starts on demand with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A builder with no options gives WorkManager its default settings.
        return new Configuration.Builder().build();
    }
}
