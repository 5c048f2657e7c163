/*
 * For a position in the shown language list, answers whether a section header belongs there and
 * which title it gets, based on each item's isRecent flag. A section starts at position 0 and
 * wherever isRecent differs from the item before it.
 */
package core.app.ui;

import android.content.Context;

import com.raldabex.englishurdutranslator.R;

import core.translate.model.LanguageItem;

import java.util.ArrayList;

/**
 * Tells where the shown languages start a section (the recent picks, then all languages) and
 * its title.
 */
public class SectionHeaderProvider {
    private final Context context;
    private final ArrayList<LanguageItem> languages;

    public SectionHeaderProvider(Context context, ArrayList<LanguageItem> languages) {
        this.context = context;
        this.languages = languages;
    }

    public boolean isSectionStart(int position) {
        // Example: flags recent, recent, other, other give section starts at 0 and 2. A position
        // at or beyond the size is a start only when it is 0.
        return position == 0 || (position > 0 && position < languages.size()
                && languages.get(position).isRecent() != languages.get(position - 1).isRecent());
    }

    public String getSectionTitle(int position) {
        // An out-of-range position, including any position in an empty list, gets the
        // all-languages title.
        boolean recent = position < languages.size() && languages.get(position).isRecent();
        return context.getString(recent ? R.string.recent_languages : R.string.all_languages);
    }
}
