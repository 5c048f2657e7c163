package c.f.b.c.a;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Preconditions. */
public final class o {
    public static <T> T j(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
