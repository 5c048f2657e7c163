/*
 * A singleton created on first use whose helpers take the caller's Context on each call rather
 * than storing one. openUrl and the share chooser add FLAG_ACTIVITY_NEW_TASK, so a non-activity
 * context can start them. One Gson instance handles all JSON, used by WordRecord for its language
 * columns and by TranslatorFragment for the language list. scheduleAlarms registers a repeating
 * broadcast and leaves its PendingIntent in AppState.pendingAlarm.
 */
package core.app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import app.translator.helper.AppState;
import core.app.listener.AdListener;

import com.google.gson.Gson;
import com.raldabex.helper.AlarmReceiver;

/**
 * Shared helpers for links, sharing, toasts, the clipboard, JSON and the daily reminder. It also
 * holds the listener of the screen in front (adListener) and the app-open manager's listener
 * (appOpenListener), which AdsManager and AppOpenManager report to.
 */
public class AppHelper {
    /** Request code of the daily reminder; 1010 was the old one, which HomeActivity cancels. */
    public static final int REMINDER_REQUEST_CODE = 1011;

    private static AppHelper instance;
    /**
     * Shared by every conversion; Gson's fromJson returns null for null input, so callers get null
     * rather than an exception.
     */
    private final Gson gson = new Gson();

    public AdListener adListener;
    public AdListener appOpenListener;

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * If no app can handle the link, the URL itself is shown as a toast instead of the call
     * throwing.
     */
    public void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            showToast(context, url);
        }
    }

    /**
     * Appends packageName to the store's details address, so the link follows whichever package is
     * passed in.
     */
    public void rateApp(Context context, String packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the subject, so the user picks the target app.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     * isConnected reports a link, not confirmed internet access.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Schedules the daily reminder, first due a day from now; AlarmReceiver posts it. */
    public void scheduleAlarms(Context context) {
        // With the same request code and FLAG_UPDATE_CURRENT, a repeated call reuses the same
        // PendingIntent, and setRepeating with an equal PendingIntent replaces the earlier alarm
        // instead of adding a second one.
        PendingIntent reminder = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device. For example, scheduled at 9:00,
        // the alarm first fires about 24 hours later and then about every 24 hours, since
        // repeating alarms may be batched.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);
        // Stores the same PendingIntent, so it can be reached later through AppState.
        AppState.pendingAlarm = reminder;
    }
}
