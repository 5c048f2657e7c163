package core.common.support.util;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Small helpers for analytics bundles and for reporting caught exceptions.
 */
public final class Bundles {

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Prints locally and records a non-fatal report in Crashlytics. Nothing is rethrown.
     */
    public static void logException(Throwable e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
