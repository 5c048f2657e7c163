package c.f.b.c.c;

import android.util.Log;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Client logging. */
public final class a_2 {
    public static void Y1(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
