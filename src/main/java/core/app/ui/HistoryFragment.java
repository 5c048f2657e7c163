/*
 * Shows stored translations in a plain ListView, each row showing the source text above the
 * translation. onResume calls loadRecords, which empties records, refills it from query and
 * queryArgs and notifies adapter, so the adapter made in onCreateView has to exist before the
 * first resume. A subclass changes query, queryArgs and action in its constructor to show another
 * set of rows. A tap sends action and the row position, which is also the index into records.
 */
package core.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.app.model.WordRecord;
import core.app.util.DatabaseHelper;

import java.util.ArrayList;

/**
 * The history page: every stored translation, newest first, read again each time the page is
 * shown. A tap goes to the activity's onRecordSelected(action, position).
 */
public class HistoryFragment extends Fragment {
    public interface OnRecordSelectedListener {
        void onRecordSelected(int action, int position);
    }

    /**
     * Backs adapter; loadRecords changes this list in place rather than replacing it, so the
     * adapter keeps reading the same object.
     */
    public ArrayList<WordRecord> records = new ArrayList<>();
    public ArrayAdapter<WordRecord> adapter;
    public String query = "SELECT * FROM tbl_data_records ORDER BY _id DESC";
    public String[] queryArgs = null;
    /**
     * The code sent with each tap: 2 here, 1 from FavoritesFragment, and 0 from the translator
     * page's translate button.
     */
    public int action = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        // With text1 as the field id, super.getView fills text1 with toString; getView then
        // overwrites both lines with the record's texts.
        adapter = new ArrayAdapter<WordRecord>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(records.get(position).fromText);
                ((TextView) row.findViewById(android.R.id.text2)).setText(records.get(position).toText);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRecordClick(position));
        return listView;
    }

    public void onRecordClick(int position) {
        ((OnRecordSelectedListener) requireActivity()).onRecordSelected(action, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
    }

    public void loadRecords() {
        records.clear();
        // try-with-resources closes the cursor even when building a WordRecord throws; an empty
        // result leaves records empty and the list blank.
        try (Cursor cursor = DatabaseHelper.getInstance().rawQuery(query, queryArgs)) {
            while (cursor.moveToNext()) {
                records.add(new WordRecord(cursor));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void openActivity(Class<?> activityClass, Bundle extras) {
        startActivity(new Intent(getActivity(), activityClass).putExtras(extras));
    }
}
