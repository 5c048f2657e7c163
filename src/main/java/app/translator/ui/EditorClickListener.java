package app.translator.ui;

import android.view.View;

import com.raldabex.englishurdutranslator.HomeActivity;

/**
 * Opens the photo screen, through the interstitial every second time.
 */
public class EditorClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public EditorClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The every-second-time count lives in onAdBackFlow, not here.
        activity.onAdBackFlow();
    }
}
