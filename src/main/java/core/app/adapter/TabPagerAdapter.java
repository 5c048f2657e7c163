package core.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import core.app.ui.FavoritesFragment;
import core.app.ui.HistoryFragment;
import core.app.ui.SettingsFragment;
import core.app.ui.TranslatorFragment;

/**
 * The four pages of MainTabActivity, in the order of tabTitles: translator, favourites, history,
 * settings. Only the page in front is resumed, so the lists reload when their page is shown.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Created once with the adapter and returned by every getItem call.
     */
    public final TranslatorFragment translatorFragment = new TranslatorFragment();
    public final FavoritesFragment favoritesFragment = new FavoritesFragment();
    public final HistoryFragment historyFragment = new HistoryFragment();
    public final SettingsFragment settingsFragment = new SettingsFragment();
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        // Only the page in front reaches RESUMED; the others stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return translatorFragment;
            case 1:
                return favoritesFragment;
            case 2:
                return historyFragment;
            // Every position from 3 up lands here. More than four titles would show
            // settingsFragment twice.
            default:
                return settingsFragment;
        }
    }

    @Override
    public int getCount() {
        // The page count follows titles, not the four fragments.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
