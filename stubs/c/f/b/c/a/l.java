package c.f.b.c.a;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Full-screen content callback: c shown, a dismissed, b failed to show. */
public abstract class l {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
