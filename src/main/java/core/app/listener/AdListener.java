package core.app.listener;

/**
 * Ad events; the int names the kind of ad (AdsManager.TYPE_*, 1 for app-open). Every method is a
 * no-op unless a screen overrides it.
 */
public interface AdListener {
    /**
     * The defaults let a listener implement only the events it needs.
     */
    default void onAdLoaded(int type) {
    }

    default void onAdFailed(int type) {
    }

    default void onAdError(int type, int code) {
    }

    default void onAdFinished(int type) {
    }

    default void onAdShown(int type) {
    }

    default void onAdDismissed(int type) {
    }
}
