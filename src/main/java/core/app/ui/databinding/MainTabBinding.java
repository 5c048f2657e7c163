/*
 * Holds the views of the main tabbed screen, set once by the constructor and final after that.
 */
package core.app.ui.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;
import com.raldabex.helper.CustomViewPager;

/**
 * Views of activity_main_tab.
 */
public class MainTabBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    /**
     * SettingsFragment's remove-ads action hides this layout.
     */
    public final LinearLayout adsLayout;
    public final CustomViewPager viewPager;
    public final TabLayout tabs;
    /**
     * TabPageChangeListener sets this toolbar's title to match the page shown.
     */
    public final Toolbar toolbar;

    /**
     * The three LinearLayout and FrameLayout arguments are easy to mix up; a swap compiles but
     * binds the wrong views.
     */
    public MainTabBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl,
            LinearLayout adsLayout, CustomViewPager viewPager, TabLayout tabs, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }
}
