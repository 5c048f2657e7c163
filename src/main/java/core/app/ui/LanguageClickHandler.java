/*
 * Passes a tap in LanguageAdapter straight to LanguageSelectionActivity.addRecentLanguage, with
 * the tapped position and language unchanged. The handler keeps a reference to the activity for as
 * long as the adapter keeps the handler.
 */
package core.app.ui;

import com.raldabex.englishurdutranslator.LanguageSelectionActivity;

import core.app.adapter.LanguageAdapter;
import core.translate.model.LanguageItem;

/**
 * A tap in the language list picks that language.
 */
public class LanguageClickHandler implements LanguageAdapter.OnItemClickListener {
    private final LanguageSelectionActivity activity;

    public LanguageClickHandler(LanguageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, LanguageItem item) {
        activity.addRecentLanguage(position, item);
    }
}
