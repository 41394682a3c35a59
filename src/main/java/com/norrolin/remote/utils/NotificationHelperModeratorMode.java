/*
 * Builds and posts a high-importance notification that opens ContentListActivity in a new task
 * when tapped, then returns the builder it used. On Android O and later, createNotification
 * registers the channel on every call before posting, and the builder is tied to that channel.
 * Earlier versions skip channel setup entirely.
 */
package com.norrolin.remote.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.norrolin.remote.R;
import com.norrolin.remote.homescreen.ContentListActivity;

public class NotificationHelperModeratorMode {
    private NotificationManager mNotificationManager;
    private Context mContext;
    private NotificationCompat.Builder mBuilder;

    public static final String NOTIFICATION_CHANNEL_ID = "10002";

    public NotificationHelperModeratorMode(Context mContext) {
        this.mContext = mContext;
    }

    public NotificationCompat.Builder createNotification(String title, String body) {
        Intent resultIntent = new Intent(mContext, ContentListActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent,
        // updated in place, instead of creating a new one each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(R.drawable.app_icon);
        // Auto-cancel is off, so tapping opens the activity but leaves the notification in the
        // shade.
        mBuilder.setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultPendingIntent);
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";

            // Creating a channel whose ID already exists does not add a second channel. The
            // importance, light and vibration settings below only take effect when the channel is
            // first created.
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "" + NOTIFICATION_CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        // Posting with the fixed ID 0 replaces any earlier notification posted under ID 0, so
        // repeated calls show one entry.
        mNotificationManager.notify(0, mBuilder.build());
        // The returned builder has already been posted; later changes to it show nothing until it
        // is built and passed to notify again.
        return mBuilder;
    }
}
