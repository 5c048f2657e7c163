package core.app.listener;

/**
 * The default behaviour of AdListener's methods, for listeners that override a method only to pass
 * it on: each does nothing.
 */
public final class AdListenerAdapter {

    /**
     * The listener and type are ignored, so any call here has no effect, whatever is passed, null
     * included.
     */
    public static void onAdLoaded(AdListener listener, int type) {
    }

    public static void onAdFailed(AdListener listener, int type) {
    }

    /**
     * The code is ignored too, so an error ends up the same as any other event here.
     */
    public static void onAdError(AdListener listener, int type, int code) {
    }

    public static void onAdFinished(AdListener listener, int type) {
    }

    public static void onAdShown(AdListener listener, int type) {
    }
}
