/*
 * Reuses HistoryFragment's list and loading, changing only the query to rows with favorite = 1 and
 * the action sent on a tap to 1.
 */
package core.app.ui;

/**
 * The favourites page: the stored translations marked favourite, newest first.
 */
public class FavoritesFragment extends HistoryFragment {
    public interface OnRecordSelectedListener {
        void onRecordSelected(int action, int position);
    }

    public FavoritesFragment() {
        query = "SELECT * FROM tbl_data_records WHERE favorite = ? ORDER BY _id DESC";
        queryArgs = new String[]{"1"};
        action = 1;
    }

    /**
     * Casts to this class's own nested interface, so the host activity must implement
     * FavoritesFragment.OnRecordSelectedListener and not only HistoryFragment's.
     */
    @Override
    public void onRecordClick(int position) {
        ((OnRecordSelectedListener) requireActivity()).onRecordSelected(action, position);
    }
}
