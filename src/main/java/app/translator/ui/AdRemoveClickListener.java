/*
 * Hands a click to the activity's adController as an accepted answer, which launches the store
 * purchase of the remove_ads product.
 */
package app.translator.ui;

import android.view.View;

import com.raldabex.englishurdutranslator.HomeActivity;

/**
 * Starts the remove-ads purchase.
 */
public class AdRemoveClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public AdRemoveClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adController.onRateResult(true);
    }
}
