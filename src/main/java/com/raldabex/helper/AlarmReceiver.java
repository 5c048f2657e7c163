/*
 * Handles the reminder broadcast in three steps. It clears AppState.pendingAlarm, makes sure a
 * notification channel exists on API 26 and later, and posts one notification that opens
 * AlarmNotification when tapped and then cancels itself.
 */
package com.raldabex.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.translator.helper.AppState;

import com.raldabex.englishurdutranslator.AlarmNotification;
import com.raldabex.englishurdutranslator.R;

/**
 * Receives the daily reminder and posts a notification whose tap opens AlarmNotification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder";
    public static final int NOTIFICATION_ID = 1010;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cleared first, so code reading AppState sees that no reminder is still scheduled once
        // this one has fired.
        AppState.pendingAlarm = null;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an existing id is allowed, so this
        // repeats on every alarm.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Newer Android releases require FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT reuses the intent for
        // request code 0.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AlarmNotification.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id makes each new reminder replace the previous notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tabbar_translator)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_message))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
