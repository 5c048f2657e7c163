/*
 * Robolectric tests of the home screen and the entry points around it: its tiles and the
 * interstitial count, menu links, the back-press exit dialogs, removing ads by purchase, the daily
 * reminder alarm and its notification, and push notifications. Helpers build a resumed Home, read
 * started intents, and drive dialogs and toolbar buttons.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.BillingClient;
import core.app.listener.AdListener;
import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    /**
     * Builds a new Home taken through create, start and resume.
     */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Pops the next activity start the app asked for, or null if there is none.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so clicking each such child presses
     * it; any other ImageButton in the toolbar gets clicked too.
     */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void tilesOpenTheTranslatorAndThePhotoScreenWithAnInterstitialEverySecondTime() {
        org.robolectric.android.controller.ActivityController<HomeActivity> screen =
                Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // The translator tile starts the tab screen at once.
        home.binding.translatorLayout.performClick();
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        AppHelper.getInstance().appOpenListener = new AdListener() {
            @Override
            public void onAdShown(int type) {
                shown.add("shown");
            }
        };
        // Each round waits a second, taps the photo tile and expects shown to hold click / 2
        // entries in integer division: 0, 1, 1 and 2 after clicks one to four, so every second tap
        // brings an interstitial.
        for (int click = 1; click <= 4; click++) {
            idleFor(1000);
            home.binding.editorLayout.performClick();
            assertEquals(UrduTextOnPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(click / 2, shown.size());
            // Pausing and resuming plays the return from the photo screen before the next tap.
            screen.pause().resume();
        }
    }

    @Test
    public void menuOpensLinksSharesAndAbout() {
        HomeActivity home = home();
        // Each link item starts an intent carrying its address; share goes through a chooser whose
        // wrapped intent carries the share text.
        shadowOf(home).clickMenuItem(R.id.action_privacy);
        assertEquals("http://policy.example/privacy-policy.html", nextStarted().getDataString());
        shadowOf(home).clickMenuItem(R.id.action_more);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/developer"));
        shadowOf(home).clickMenuItem(R.id.action_rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), nextStarted().getDataString());
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("Download Free Now"));
        shadowOf(home).clickMenuItem(R.id.action_about);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals(about.getString(R.string.about_us), about.binding.toolbar.getTitle().toString());
        // The toolbar's navigation button finishes About.
        clickNavigation(about.binding.toolbar);
        assertTrue(about.isFinishing());
    }

    /**
     * Presses back, takes the newest dialog and checks that its positive button reads
     * positiveText, so each call shows which exit dialog appeared.
     */
    static Dialog exitDialog(HomeActivity home, int positiveText) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(positiveText), positive(dialog).getText().toString());
        return dialog;
    }

    static Button positive(Dialog dialog) {
        // Assumes the dialog is an AppCompat AlertDialog; any other kind fails the cast.
        return ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    static void click(Button button) {
        button.performClick();
        // Idling 100 ms lets work posted by the click run before the checks.
        idleFor(100);
    }

    @Test
    public void backOffersRatingThenUpgradeThenPlainExitAndEachNeedsAConnectionToGoOn() {
        HomeActivity home = home();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline, the rate button only shows the needs-internet toast and leaves show_rate_us
        // reading true, so the next back offers rating again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(positive(exitDialog(home, R.string.rate_us)));
        assertEquals(home.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.getInstance().prefs.getBoolean("show_rate_us", true));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, rating clears show_rate_us and opens the app's store page; the next exit
        // dialog then offers the upgrade.
        click(positive(exitDialog(home, R.string.rate_us)));
        assertFalse(SharedPrefs.getInstance().prefs.getBoolean("show_rate_us", true));
        assertTrue(nextStarted().getDataString().endsWith("id=" + home.getPackageName()));

        click(positive(exitDialog(home, R.string.upgrade)));
        // AppTest leaves billing unpaid, so the upgrade purchase fails with a toast.
        assertEquals(home.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());

        SharedPrefs.getInstance().editor.putBoolean("is_ad_removed", true).commit();
        // With ads removed the dialog's positive button reads not_now, and its negative button
        // finishes Home.
        Dialog plain = exitDialog(home, R.string.not_now);
        click(((androidx.appcompat.app.AlertDialog) plain).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAdsNeedsAPaidPurchaseAndAnOwnedOneRemovesThemAtOpening() {
        HomeActivity home = home();
        // With billing unpaid, the purchase fails with a toast and the ad area stays.
        home.binding.adRemoveBtn.performClick();
        idleFor(100);
        assertEquals(home.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.binding.adsInnerLayout.getVisibility());

        // Once paid, the same tap stores is_ad_removed and hides the ad area and button at once,
        // dropping the interstitial.
        BillingClient.setPaid(true);
        home.binding.adRemoveBtn.performClick();
        idleFor(100);
        assertTrue(SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false));
        assertEquals(View.GONE, home.binding.adsInnerLayout.getVisibility());
        assertEquals(View.GONE, home.binding.adRemoveBtn.getVisibility());
        assertNull(home.interstitialAd);

        // With preferences wiped, a new Home restores is_ad_removed from the owned purchase while
        // opening.
        SharedPrefs.getInstance().editor.clear().commit();
        HomeActivity reopened = home();
        assertTrue(SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false));
        assertEquals(View.GONE, reopened.binding.adRemoveBtn.getVisibility());
    }

    @Test
    public void dailyReminderIsScheduledOnceAndItsNotificationOpensTheSplash() throws Exception {
        // Two Home openings still leave one scheduled alarm, repeating daily.
        home();
        home();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm reminder = shadowAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.interval);

        // Firing it posts a notification whose tap intent targets AlarmNotification, which
        // finishes at once and starts the splash.
        shadowAlarms.fireAlarm(reminder);
        idleFor(100);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(AlarmNotification.class.getName(), tap.getComponent().getClassName());
        AlarmNotification trampoline = Robolectric.buildActivity(AlarmNotification.class, tap).create().get();
        assertTrue(trampoline.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newVersionSchedulesTheReminderAgain() throws Exception {
        // An older stored version_name with is_alarms_set already true: the splash writes the
        // current version name and schedules the reminder anew.
        SharedPrefs.getInstance().editor.putString("version_name", "1.7").putBoolean("is_alarms_set", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.canProceed);
        assertEquals("1.8", SharedPrefs.getInstance().prefs.getString("version_name", ""));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void pushNotificationOpensItsLinkOrJustCloses() {
        // A LINK extra is started as the next intent's data; either way the screen finishes right
        // after create.
        PushNotification withLink = Robolectric.buildActivity(PushNotification.class,
                new Intent().putExtra("LINK", "https://example.org/news")).create().get();
        assertEquals("https://example.org/news", nextStarted().getDataString());
        assertTrue(withLink.isFinishing());
        PushNotification without = Robolectric.buildActivity(PushNotification.class).create().get();
        assertNull(nextStarted());
        assertTrue(without.isFinishing());
    }
}
