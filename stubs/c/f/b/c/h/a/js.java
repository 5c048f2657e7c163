package c.f.b.c.h.a;

import java.util.HashSet;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Ad request builder; d holds the test device ids. */
public class js {
    public final HashSet<String> d = new HashSet<>();
}
