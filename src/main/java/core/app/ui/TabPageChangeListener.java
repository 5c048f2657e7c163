package core.app.ui;

import androidx.viewpager.widget.ViewPager;

import com.raldabex.englishurdutranslator.MainTabActivity;

/**
 * Titles the toolbar after the page shown and stops the translator page's speech.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MainTabActivity activity;

    public TabPageChangeListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabTitles needs an entry for every page position, or this throws.
        activity.binding.toolbar.setTitle(activity.tabTitles[position]);
        // Speech is stopped on every page change, whichever page is picked.
        activity.pagerAdapter.translatorFragment.stopActions();
    }
}
