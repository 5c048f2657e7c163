/*
 * Keeps at most one loaded app-open ad and offers it whenever the whole app process comes back to
 * the foreground. The constructor registers this object with the process lifecycle, publishes
 * adListener through AppHelper and starts loadAd. loadCallback stores the result in appOpenAd and
 * attaches fullScreenCallback, whose handlers clear appOpenAd and reset isShowingAd. onStart reads
 * both fields to choose between passing the ad to the current activity and loading again.
 * unregister undoes the constructor's two registrations and must be called before the instance is
 * dropped, or the process lifecycle keeps notifying it.
 */
package com.raldabex.adhelper;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import core.app.util.AppHelper;
import app.translator.helper.AppState;
import core.app.listener.AdListener;
import c.f.b.c.a.l;
import c.f.b.c.a.m;
import c.f.b.c.a.o;
import c.f.b.c.a.v.a_2;
import c.f.b.c.h.a.dp;
import c.f.b.c.h.a.gj;
import c.f.b.c.h.a.js;
import c.f.b.c.h.a.ks;
import c.f.b.c.h.a.mp;
import c.f.b.c.h.a.n40;
import c.f.b.c.h.a.tq;
import c.f.b.c.h.a.wo;
import c.f.b.c.h.a.wp;
import c.f.b.c.h.a.xo;
import c.f.b.c.h.a.yp;

import com.raldabex.englishurdutranslator.Global;
import com.raldabex.englishurdutranslator.R;

public class AppOpenManager implements LifecycleObserver {


    public final Global app;
    /**
     * Null means no ad is held; loadAd returns early while it is set, and both fullScreenCallback
     * handlers a and b reset it to null.
     */
    public a_2 appOpenAd = null;
    /**
     * Set by fullScreenCallback.c and adListener.onAdShown, cleared on dismissal and failure;
     * onStart does not pass an ad on while it is true.
     */
    public boolean isShowingAd = false;

    public AppOpenManager(Global myApplication) {
        this.app = myApplication;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Register listener
        AppHelper.getInstance().appOpenListener = adListener;
        loadAd();
    }

    public void loadAd() {
        if (appOpenAd != null) return;

        String adUnitId = Global.context.getString(R.string.admob_app_open_id);
        js requestBuilder = new js();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        ks request = new ks(requestBuilder);
        Global context = app;
        a_2.a_3 callback = loadCallback;
        o.j(context, "Context cannot be null.");
        o.j(adUnitId, "adUnitId cannot be null.");
        n40 adapterCreator = new n40();
        wo requestConverter = wo.a;
        // A RemoteException goes to Y1 with a message and loadAd returns with appOpenAd still
        // null, so the next onStart tries again.
        try {
            xo adSize = xo.l();
            wp clientBroker = yp.a.c;
            tq adManager = (tq) new mp(clientBroker, context, adSize, adUnitId, adapterCreator).d(context, false);
            dp orientation = new dp(1);
            if (adManager != null) {
                adManager.V2(orientation);
                adManager.j3(new gj(callback, adUnitId));
                adManager.a0(requestConverter.a(context, request));
            }
        } catch (RemoteException e) {
            c.f.b.c.c.a_2.Y1("#007 Could not call remote method.", e);
        }
    }

    public void unregister() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        AppHelper.getInstance().appOpenListener = null;
    }


    public final a_2.a_3 loadCallback = new a_2.a_3() {


        // Stores the ad and attaches fullScreenCallback before onStart can pass it on; a below
        // only resets isShowingAd and leaves appOpenAd null.
        @Override
        public void b(@NonNull a_2 ad) {
            AppOpenManager.this.appOpenAd = ad;
            AppOpenManager.this.appOpenAd.a(fullScreenCallback);
        }

        @Override
        public void a(@NonNull m loadAdError) {
            isShowingAd = false;
        }


    };

    public final l fullScreenCallback = new l() {
        @Override
        public void c() {
            isShowingAd = true;
            if (AppHelper.getInstance().adListener != null)
                AppHelper.getInstance().adListener.onAdShown(1);
        }

        @Override
        public void a() {
            if (AppHelper.getInstance().adListener != null)
                AppHelper.getInstance().adListener.onAdDismissed(1);

            // Clearing and reloading here gives the next foreground start a new ad; b below clears
            // without reloading, leaving that to the next onStart.
            appOpenAd = null;
            isShowingAd = false;
            loadAd();
        }

        @Override
        public void b(@NonNull c.f.b.c.a.a_2 adError) {
            appOpenAd = null;
            isShowingAd = false;
        }


    };


    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdShown(int type) {
            isShowingAd = true;
        }

        @Override
        public void onAdDismissed(int type) {
            isShowingAd = false;
        }
    };


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // No ad is offered when no activity is current or when the current one's simple class name
        // is SplashActivity or UrduTextOnPhotoActivity.
        if (AppState.currentActivity != null &&
                !AppState.currentActivity.getClass().getSimpleName().equals("SplashActivity")
                && !AppState.currentActivity.getClass().getSimpleName().equals("UrduTextOnPhotoActivity")) {
            if (!isShowingAd && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                Activity currentActivity = AppState.currentActivity;
                if (currentActivity != null)
                    appOpenAd.b(currentActivity);
            } else {
                // Also reached while an ad is showing; loadAd then returns at once if appOpenAd is
                // still set.
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        }
    }


}
