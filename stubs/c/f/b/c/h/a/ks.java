package c.f.b.c.h.a;

import java.util.HashSet;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** A built ad request. */
public class ks {
    public final HashSet<String> testDevices;

    public ks(js builder) {
        testDevices = new HashSet<>(builder.d);
    }
}
