package com.galvorio.tafsirabbasi.services.version_checker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import jalvivo.greatmsulims_new.R;

/**
 * A short-lived started service that posts one update notification and then stops itself. The
 * version check worker posts the same notification directly, as a background app may not start
 * services.
 */
public class UpdateNotificationService extends Service {
    private static final String CHANNEL_ID = "update_channel";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showUpdateNotification(this);
        stopSelf(); // Stop the service after showing the notification
        // If the process is killed, the system does not restart the service, so no duplicate
        // notification is posted.
        return START_NOT_STICKY;
    }

    static void showUpdateNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an existing channel again keeps the settings
        // the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Update Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call. From
        // Android 12 a PendingIntent must say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.update)
                .setContentTitle("New Update Available!")
                .setContentText("Click here to update to the latest version.")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The fixed ID makes a newer alert replace the earlier one instead of stacking.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
