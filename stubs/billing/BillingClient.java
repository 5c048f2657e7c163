package billing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play billing, a billing service that is not rebuilt here. It answers unpaid:
 * no purchase goes through and nothing is owned. Only a test's own call to setPaid changes that.
 */
public class BillingClient {
    private static boolean paid = false;

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    /** For tests only: makes the store answer paid (or unpaid again). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public boolean isOwned(String productId) {
        return paid;
    }

    /** Answers on the main thread, as the store's purchase flow does once it closes. */
    public void launchPurchase(String productId, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(paid));
    }
}
