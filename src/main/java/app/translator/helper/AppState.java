package app.translator.helper;

import android.app.Activity;
import android.app.PendingIntent;

/**
 * Process-wide state. currentActivity is the activity in front (set as it starts); launchCount
 * counts starts of the app's process; pendingAlarm is the scheduled reminder until it goes off.
 */
public class AppState {
    public static Activity currentActivity;
    /**
     * Incremented in Global.onCreate. Being static, it starts again from 0 in every new process.
     */
    public static int launchCount = 0;
    public static int maxLaunches = 1;
    /**
     * Cleared by AlarmReceiver when the reminder fires.
     */
    public static PendingIntent pendingAlarm;
}
