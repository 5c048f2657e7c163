package c.f.b.c.a.v;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.f.b.c.a.l;
import c.f.b.c.a.m;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** The placeholder full-screen ad that a load hands to its callback. */
public class a_2 {
    private l callback;

    /** Sets the full-screen content callback. */
    public void a(l callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity: reports shown now and dismissed on the next main-loop turn. */
    public void b(Activity activity) {
        final l shown = callback;
        if (shown != null) {
            // Unlike the SDK, nothing is drawn and dismissal needs no user.
            shown.c();
            new Handler(Looper.getMainLooper()).post(shown::a);
        }
    }

    /** Load callback: b loaded, a failed. */
    public abstract static class a_3 {
        public abstract void b(a_2 ad);

        public abstract void a(m loadAdError);
    }
}
