package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.translator.helper.AppState;
import billing.BillingClient;
import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;
import core.app.util.DatabaseHelper;
import core.speech.SpeechManager;

/**
 * Runs each test as a new start of the app's process: the statics that a process would start
 * without are cleared, as Robolectric keeps one JVM for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // FileProvider caches path roots in a static map. Clearing it makes each test read them
        // again from its own application.
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        // Singletons are dropped so each test builds them from its own Robolectric application.
        SharedPrefs.instance = null;
        // Closed before the reference is dropped, so the old connection does not outlive its test.
        if (DatabaseHelper.openHelper != null) DatabaseHelper.openHelper.close();
        DatabaseHelper.openHelper = null;
        AppState.currentActivity = null;
        AppHelper.getInstance().adListener = null;
        AppHelper.getInstance().appOpenListener = null;
        // Billing starts unpaid. Tests that need a purchase call setPaid(true).
        BillingClient.setPaid(false);
        // The speech engine counts as not ready until a test's own init succeeds.
        SpeechManager.instance.initialized = false;
    }

    /** Lets the main looper and background threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time and 10 ms real sleep, about 5 s of wall time,
        // before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idleFor(10);
            // The real sleep gives background threads time to post back to the main looper.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the app asked for last, as the phone would. */
    public static <T extends Activity> T follow(Class<T> activityClass) {
        // getNextStartedActivity also removes the intent from the queue, so each started activity
        // is followed once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, next).setup().get();
    }

    /**
     * Starts the app from the launcher and runs the splash until Home, pressing Start if it shows;
     * each screen passed goes to onScreen once it is ready.
     */
    public static HomeActivity launch(Consumer<Activity> onScreen) throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(() -> splash.canProceed);
        // splashDelay of looper time lets the splash's delayed step run before Start is checked.
        idleFor(splash.splashDelay);
        onScreen.accept(splash);
        // Start is pressed only if it shows, so both the ad path and the ad-free path reach Home.
        if (splash.binding.startBtn.getVisibility() == View.VISIBLE) {
            splash.binding.startBtn.performClick();
        }
        assertTrue(splash.isFinishing());
        HomeActivity home = follow(HomeActivity.class);
        onScreen.accept(home);
        return home;
    }
}
