package core.app.ui;

import android.text.TextUtils;
import android.view.View;

import com.raldabex.englishurdutranslator.LanguageSelectionActivity;

/**
 * Shows the search results in place of the list while the query is not empty, and the list again
 * once it is.
 */
public class SearchRunnable implements Runnable {
    private final LanguageSelectionActivity activity;
    private final String query;

    public SearchRunnable(LanguageSelectionActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty is true for null as well, so a null query shows the list.
        boolean searching = !TextUtils.isEmpty(query);
        activity.binding.recordsLv.setVisibility(searching ? View.VISIBLE : View.GONE);
        activity.binding.dataRv.setVisibility(searching ? View.GONE : View.VISIBLE);
    }
}
