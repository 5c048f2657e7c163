package c.f.b.c.h.a;

import android.content.Context;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Creates the ad manager for one ad unit. */
public class mp {
    private final String adUnitId;

    public mp(wp broker, Context context, xo size, String adUnitId, n40 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new tq(adUnitId);
    }
}
