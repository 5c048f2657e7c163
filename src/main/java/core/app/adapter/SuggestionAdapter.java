/*
 * Shows rows from items, which starts empty and is replaced by SuggestionFilter.publishResults.
 * languages is the full list the filter searches and is never shown directly. Each row shows a
 * name and a native name, is activated when its id equals selectedId, and on click passes its
 * position and item to the listener.
 */
package core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import core.translate.model.LanguageItem;

import java.util.ArrayList;

/**
 * The search results: the languages that SuggestionFilter kept, the one with selectedId marked.
 */
public class SuggestionAdapter extends BaseAdapter {
    public interface OnSuggestionListener {
        void addRecentLanguage(int position, LanguageItem model);
    }

    public final ArrayList<LanguageItem> languages;
    public ArrayList<LanguageItem> items = new ArrayList<>();
    public int selectedId = -1;
    private final Context context;
    private final OnSuggestionListener listener;

    public SuggestionAdapter(Context context, ArrayList<LanguageItem> languages, OnSuggestionListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LanguageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The language id doubles as the row id.
        return items.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, activation and listener, so all three are set again
        // below on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
        final LanguageItem item = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getNativeName());
        row.setActivated(item.getId() == selectedId);
        // position is an index into the current items list, not into languages.
        row.setOnClickListener(v -> listener.addRecentLanguage(position, item));
        return row;
    }
}
