package com.galvorio.tafsirabbasi.services.version_checker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Compares the installed version with the store version and posts the update notification when
 * they differ.
 */
public class VersionCheckWorker extends Worker {
    private static final String TAG = "VersionCheckWorker";

    public VersionCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();

        // Fetch versions
        String currentVersion = VersionChecker.getCurrentVersion(context);
        String latestVersion = VersionChecker.getLatestVersionFromPlayStore(packageName);

        Log.d(TAG, "Current Version: " + currentVersion + " | Play Store Version: " + latestVersion);

        // Show notification if both versions are known and they differ
        if (!latestVersion.equals("0") && !currentVersion.equals("0") && !currentVersion.equals(latestVersion)) {
            showUpdateNotification(context);
        }

        // Reports success even when a lookup failed, so WorkManager does not retry.
        return Result.success();
    }

    private void showUpdateNotification(Context context) {
        // Posted here rather than through UpdateNotificationService, which a worker running in the
        // background may not start from Android 8.
        UpdateNotificationService.showUpdateNotification(context);
    }

}
