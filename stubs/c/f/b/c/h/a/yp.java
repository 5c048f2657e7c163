package c.f.b.c.h.a;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Holds the client broker in c. */
public class yp {
    public static final yp a = new yp();
    public final wp c = new wp();
}
