/*
 * Runs once per process start, before any activity. It publishes itself as the static context,
 * counts the launch, points ImageStorage at a folder under the app's external files directory and
 * starts analytics.
 */
package com.raldabex.englishurdutranslator;

import android.app.Application;
import android.content.Context;

import app.translator.helper.AppState;
import com.raldabex.adhelper.AppOpenManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import lib.base.storage.ImageStorage;

import java.io.File;

/**
 * The application: holds the app context, analytics and the one app-open ad manager.
 */
public class Global extends Application {
    public static Context context;

    public FirebaseAnalytics analytics;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Counts process starts rather than screen launches, since AppState's static field lives
        // only as long as the process.
        AppState.launchCount++;
        ImageStorage.directory = new File(getExternalFilesDir(null), "UrduTextOnPhoto");
        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
