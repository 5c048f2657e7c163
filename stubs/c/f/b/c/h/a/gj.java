package c.f.b.c.h.a;

import c.f.b.c.a.v.a_2;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Carries a load callback and its ad unit to the ad manager. */
public class gj {
    public final a_2.a_3 callback;
    public final String adUnitId;

    public gj(a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
