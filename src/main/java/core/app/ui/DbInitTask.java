/*
 * Opens the database through DatabaseHelper.getDatabase, which creates tbl_data_records when the
 * file is new. It then commits db_initialized through the shared editor and posts to the handler
 * to set SplashActivity.canProceed.
 */
package core.app.ui;

import android.os.Handler;

import com.raldabex.englishurdutranslator.SplashActivity;

import core.app.prefs.SharedPrefs;
import core.app.util.DatabaseHelper;

/**
 * Creates the database off the main thread, stores db_initialized and lets the splash move on.
 */
public class DbInitTask implements Runnable {
    private final SplashActivity activity;
    private final Handler handler;

    public DbInitTask(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        DatabaseHelper.getInstance().getDatabase();
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.editor.putBoolean("db_initialized", true);
        prefs.editor.commit();
        // The flag is set in a posted task, so it changes on the handler's thread rather than on
        // the worker thread running this task.
        handler.post(() -> activity.canProceed = true);
    }
}
