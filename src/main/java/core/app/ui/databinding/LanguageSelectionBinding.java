/*
 * Holds the views of the language selection screen, set once by the constructor and final after
 * that.
 */
package core.app.ui.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_language_selection.
 */
public class LanguageSelectionBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    /**
     * Shown while the search query is empty; SearchRunnable swaps it with recordsLv.
     */
    public final RecyclerView dataRv;
    public final RelativeLayout layoutProgress;
    /**
     * The search results list, visible only while the query is not empty.
     */
    public final ListView recordsLv;
    public final Toolbar toolbar;

    /**
     * Arguments are stored in the order given, and several share a type, so swapping two of them,
     * such as the two LinearLayouts, still compiles but binds the wrong views.
     */
    public LanguageSelectionBinding(RelativeLayout rootView, FrameLayout adplaceholderFl,
            LinearLayout adsInnerLl, LinearLayout adsLayout, RecyclerView dataRv,
            RelativeLayout layoutProgress, ListView recordsLv, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.dataRv = dataRv;
        this.layoutProgress = layoutProgress;
        this.recordsLv = recordsLv;
        this.toolbar = toolbar;
    }
}
