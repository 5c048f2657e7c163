package c.f.b.c.a;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** An ad error. */
public class a_2 {
}
