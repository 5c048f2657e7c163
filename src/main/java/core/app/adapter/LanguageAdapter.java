/*
 * Adapts the public items list to a RecyclerView using the platform's two-line activated row.
 * Callers fill items and set selectedId, then notify the adapter themselves, since changing either
 * field refreshes nothing. A row click reports the row's current position and the bound item to
 * the listener given at construction.
 */
package core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.translate.model.LanguageItem;

import java.util.ArrayList;

/**
 * The language list: name and native name per row, the language with selectedId marked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position, LanguageItem item);
    }

    public final ArrayList<LanguageItem> items = new ArrayList<>();
    /**
     * -1 marks no row unless some item's id is -1. Rows compare ids, not positions, so the mark
     * follows the language if the list is reordered.
     */
    public int selectedId = -1;
    private final Context context;
    private final OnItemClickListener listener;

    public LanguageAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView nativeName;

        Holder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            nativeName = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LanguageItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.nativeName.setText(item.getNativeName());
        // The activated state is what the activated row layout uses to highlight the selected
        // language.
        holder.itemView.setActivated(item.getId() == selectedId);
        // The position is read at click time rather than captured, so it stays current after
        // inserts. It can be NO_POSITION while a layout update is pending.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
