/*
 * Robolectric tests of how ads and their absence steer the screens: the splash's Start button and
 * interstitial, an action kept pending until an interstitial closes, the app-open ad on return to
 * the foreground, and every screen once ads are removed.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.app.listener.AdListener;
import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTest {

    /**
     * Replaces AppHelper's appOpenListener with one that appends shown and dismissed to the
     * returned list in the order the callbacks arrive.
     */
    static List<String> recordInterstitials() {
        List<String> events = new ArrayList<>();
        AppHelper.getInstance().appOpenListener = new AdListener() {
            @Override
            public void onAdShown(int type) {
                events.add("shown");
            }

            @Override
            public void onAdDismissed(int type) {
                events.add("dismissed");
            }
        };
        return events;
    }

    /**
     * Takes the next activity start the app asked for; each call consumes one, and null means
     * none.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashWithAdsWaitsForStartThenShowsTheInterstitialOverHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.binding.unpaidRl.getVisibility());
        waitFor(() -> splash.canProceed);
        // Even after 7 seconds of idling the splash waits on Start and has started nothing.
        idleFor(7000);
        assertEquals(View.VISIBLE, splash.binding.startBtn.getVisibility());
        assertNull(nextStarted());
        // Recording starts only now, so only the events caused by the Start tap are counted.
        List<String> events = recordInterstitials();
        splash.binding.startBtn.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Gives the interstitial's shown and dismissed callbacks time to run.
        idleFor(100);
        assertEquals(List.of("shown", "dismissed"), events);
    }

    @Test
    public void pendingActionRunsAfterTheInterstitialIsDismissedOrAtOnceWithoutOne() {
        RecordsTest.store("你好", "ہیلو", 0);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Shows the history page, tab 2, with the one stored record.
        RecordsTest.showPage(activity, 2, activity.pagerAdapter.historyFragment);
        activity.onRecordSelected(2, 0);
        // Selecting the record only marks an action as pending; the detail screen starts after one
        // more main-looper task runs.
        assertTrue(activity.hasPendingAction);
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(WordDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The next interstitial is still loading.
        activity.onRecordSelected(2, 0);
        assertEquals(WordDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() {
        // Registers the process lifecycle owner, so stopping and starting Home counts as leaving
        // and re-entering the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Global global = (Global) RuntimeEnvironment.getApplication();
        idleFor(100);
        assertNotNull(global.appOpenManager.appOpenAd);
        home.pause().stop();
        idleFor(1000);
        home.start();
        // While the app-open ad shows, Home's ad area is hidden; 100 ms later it is back and an ad
        // is held again.
        assertTrue(global.appOpenManager.isShowingAd);
        assertEquals(View.GONE, home.get().binding.adsInnerLayout.getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, home.get().binding.adsInnerLayout.getVisibility());
        assertNotNull(global.appOpenManager.appOpenAd);
        // Destroying Home tears down the app-open manager and its listener.
        home.resume().pause().stop().destroy();
        assertNull(global.appOpenManager);
        assertNull(AppHelper.getInstance().appOpenListener);
    }

    @Test
    public void withAdsRemovedTheSplashMovesOnAndNoAdAreaShows() throws Exception {
        SharedPrefs.getInstance().editor.putBoolean("is_ad_removed", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With is_ad_removed stored, the splash builds no ads manager and finishes by itself after
        // 2 seconds.
        assertNull(splash.adsManager);
        waitFor(() -> splash.canProceed);
        idleFor(2000);
        assertTrue(splash.isFinishing());
        HomeActivity home = follow(HomeActivity.class);
        assertEquals(View.GONE, home.binding.adsInnerLayout.getVisibility());
        assertNull(home.interstitialAd);
        assertNull(((Global) RuntimeEnvironment.getApplication()).appOpenManager);
        // Each later screen hides its ad area, and those that keep an interstitial or ads manager
        // have none.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(View.GONE, tabs.binding.adsLayout.getVisibility());
        assertNull(tabs.interstitialAd);
        WordDetailActivity detail = RecordsTest.detail(RecordsTest.store("a", "b", 0).id);
        assertEquals(View.GONE, detail.binding.adsLayout.getVisibility());
        assertNull(detail.adsManager);
        UrduTextOnPhotoActivity photo = Robolectric.buildActivity(UrduTextOnPhotoActivity.class).setup().get();
        idleFor(2000);
        assertEquals(View.GONE, photo.getBinding().adsLayout.getVisibility());
    }
}
