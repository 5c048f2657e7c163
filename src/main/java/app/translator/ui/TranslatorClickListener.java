/*
 * Passes a click to the home activity's openActivity with MainTabActivity as the target, so how
 * the screen opens is left entirely to that method.
 */
package app.translator.ui;

import android.view.View;

import com.raldabex.englishurdutranslator.HomeActivity;
import com.raldabex.englishurdutranslator.MainTabActivity;

/**
 * Opens the translator.
 */
public class TranslatorClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public TranslatorClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(MainTabActivity.class);
    }
}
