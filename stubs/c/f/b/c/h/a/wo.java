package c.f.b.c.h.a;

import android.content.Context;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** Turns a request into what the ad manager loads. */
public class wo {
    public static final wo a = new wo();

    public ks a(Context context, ks request) {
        return request;
    }
}
