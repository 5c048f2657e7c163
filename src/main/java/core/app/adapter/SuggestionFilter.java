/*
 * performFiltering runs off the main thread and builds a fresh list. publishResults then swaps
 * that list into the adapter and refreshes it on the main thread.
 */
package core.app.adapter;

import android.widget.Filter;

import core.translate.model.LanguageItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the languages whose name or native name contains the query, ignoring case.
 */
public class SuggestionFilter extends Filter {
    private final SuggestionAdapter adapter;

    public SuggestionFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Trimming and Locale.ROOT lower-casing make matching independent of the device locale. A
        // null or blank query matches nothing: "  " yields an empty list.
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<LanguageItem> found = new ArrayList<>();
        for (LanguageItem item : adapter.languages) {
            if (!query.isEmpty() && (item.getName().toLowerCase(Locale.ROOT).contains(query)
                    || item.getNativeName().toLowerCase(Locale.ROOT).contains(query))) {
                found.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Swaps the reference instead of filling the old list, so getView never sees a half-built
        // list.
        adapter.items = (ArrayList<LanguageItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
