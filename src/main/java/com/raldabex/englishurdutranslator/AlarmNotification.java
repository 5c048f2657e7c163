/*
 * A title-less, short-lived activity that starts SplashActivity when the launch count has reached
 * its limit and no alarm is pending in AppState, and finishes itself on every path.
 */
package com.raldabex.englishurdutranslator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.translator.helper.AppState;

public class AlarmNotification extends Activity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        requestWindowFeature(Window.FEATURE_NO_TITLE);


        boolean isAlarmOrPush = getClass().getSimpleName().equals("AlarmNotification")
                || getClass().getSimpleName().equals("PushNotification");
        // True once launchCount reaches maxLaunches, for example 5 against a limit of 5.
        boolean maxLaunchesReached = AppState.launchCount >= AppState.maxLaunches;

        if (isAlarmOrPush && maxLaunchesReached && AppState.pendingAlarm == null) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Reached on every path, so the activity never stays on screen.
        finish();
    }
}
