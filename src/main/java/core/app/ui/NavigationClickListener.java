package core.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back arrow: acts as the back button of its activity.
 */
public class NavigationClickListener implements View.OnClickListener {
    private final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Takes the same path as the device back key, so any onBackPressed override runs too.
        activity.onBackPressed();
    }
}
