package app.translator.helper;

import android.app.Activity;

import billing.BillingClient;

import com.raldabex.englishurdutranslator.R;

import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;

/**
 * The remove-ads purchase. A purchase that the store reports, at creation or after onRateResult
 * starts one, is stored as is_ad_removed and handed to the callback; an unpaid answer leaves the
 * ads and tells the user.
 */
public class AdController {
    public static final String PRODUCT_ID = "remove_ads";

    public interface Callback {
        void removeAds();
    }

    public Activity activity;
    public Callback callback;
    private final BillingClient billing = new BillingClient();

    public AdController(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // An owned product is applied at once, so callback.removeAds may run from inside this
        // constructor.
        if (billing.isOwned(PRODUCT_ID)) {
            onPurchased();
        }
    }

    /** true starts the purchase; false leaves things as they are. */
    public void onRateResult(boolean accepted) {
        if (!accepted) {
            return;
        }
        // The answer arrives later, so activity is checked for null before the toast.
        billing.launchPurchase(PRODUCT_ID, purchased -> {
            if (purchased) {
                onPurchased();
            } else if (activity != null) {
                AppHelper.getInstance().showToast(activity, activity.getString(R.string.purchase_not_completed));
            }
        });
    }

    private void onPurchased() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        // The flag is stored before the callback runs, so it is set whatever the callback does.
        prefs.editor.putBoolean("is_ad_removed", true);
        prefs.editor.commit();
        if (callback != null) {
            callback.removeAds();
        }
    }
}
