/*
 * Robolectric tests of the language picker screen. Each test opens LanguageSelectionActivity for
 * the source or the target side and waits for its lists to load. It then taps a language, either
 * in the full list or among the search suggestions. Finally it checks the id and code written to
 * SharedPrefs, the stored recent-languages JSON, the result code and that the screen finishes.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import core.app.prefs.SharedPrefs;
import core.app.util.AppHelper;
import core.translate.model.LanguageItem;
import core.translate.model.LanguageList;

public class LanguageTest extends AppTest {

    /**
     * Runs the activity through setup with the language_from extra: true for the source side and
     * false for the target side, as the tests use it. It returns only once the suggestion adapter
     * exists and the progress layout is gone, so pick never reads a list that is still empty.
     */
    static LanguageSelectionActivity open(boolean from) throws InterruptedException {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class,
                new Intent().putExtra("language_from", from)).setup().get();
        waitFor(() -> activity.suggestionAdapter != null && activity.binding.layoutProgress.getVisibility() == View.GONE);
        return activity;
    }

    /** Taps the row of the language with this id in the full list, below the recent ones. */
    static void pick(LanguageSelectionActivity activity, int id) {
        // Recent rows are skipped because a language can also sit at the top among the recents. An
        // id that is absent makes get throw IndexOutOfBoundsException.
        int position = 0;
        while (activity.languageAdapter.items.get(position).isRecent() || activity.languageAdapter.items.get(position).getId() != id) {
            position++;
        }
        // A RecyclerView binds holders only for rows on screen, so the row is scrolled into view
        // and the looper idled first; otherwise the holder lookup can return null.
        activity.binding.dataRv.scrollToPosition(position);
        idleFor(100);
        activity.binding.dataRv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the list stored under to_recent_data or from_recent_data; a missing key hands an empty
     * string to fromJson.
     */
    static LanguageList recents(String key) {
        return AppHelper.getInstance().fromJson(SharedPrefs.getInstance().prefs.getString(key, ""), LanguageList.class);
    }

    @Test
    public void pickingUrduAsTargetStoresItAndReturns() throws Exception {
        // Opening with false shows the translate-to title. Picking id 99 must store "99" and "ur"
        // as strings, return RESULT_OK, finish, and put Urdu first among the target recents.
        LanguageSelectionActivity activity = open(false);
        assertEquals(activity.getString(R.string.translate_to), activity.binding.toolbar.getTitle().toString());
        pick(activity, 99);
        assertEquals("99", SharedPrefs.getInstance().prefs.getString("to_lang_id", null));
        assertEquals("ur", SharedPrefs.getInstance().prefs.getString("to_lang_code", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("Urdu", recents("to_recent_data").languages.get(0).getName());
    }

    @Test
    public void aSixthNewPickKeepsFiveRecentsNewestFirst() throws Exception {
        // Six different source picks, each through a freshly opened screen. With five kept and the
        // newest first, the list ends 77, 86, 74, 45, 30: the first pick, 26, drops out, so index
        // 4 holds 30.
        int[] ids = {26, 30, 45, 74, 86, 77};
        for (int id : ids) {
            pick(open(true), id);
        }
        LanguageList recent = recents("from_recent_data");
        assertEquals(5, recent.languages.size());
        assertEquals(77, recent.languages.get(0).getId());
        assertEquals(30, recent.languages.get(4).getId());
        // On reopening, the newest recent is both the first adapter row and the selected id.
        LanguageSelectionActivity reopened = open(true);
        LanguageItem first = reopened.languageAdapter.items.get(0);
        assertTrue(first.isRecent());
        assertEquals(77, first.getId());
        assertEquals(77, reopened.languageAdapter.selectedId);
    }

    @Test
    public void searchingOffersMatchingLanguagesAndClearingBringsTheListBack() throws Exception {
        LanguageSelectionActivity activity = open(false);
        // Typing "urd" matches Kurdish (Kurmanji) before Urdu, so a match can fall inside a name
        // and not only at its start.
        activity.searchView.setQuery("urd", false);
        waitFor(() -> activity.binding.recordsLv.getVisibility() == View.VISIBLE && activity.suggestionAdapter.getCount() > 0);
        assertEquals(2, activity.suggestionAdapter.getCount());
        assertEquals("Kurdish (Kurmanji)", activity.suggestionAdapter.getItem(0).getName());
        assertEquals("Urdu", activity.suggestionAdapter.getItem(1).getName());
        // Clearing the query must hide the suggestions and bring back the full RecyclerView.
        activity.searchView.setQuery("", false);
        waitFor(() -> activity.binding.dataRv.getVisibility() == View.VISIBLE);
        activity.searchView.setQuery("fren", false);
        waitFor(() -> activity.suggestionAdapter.getCount() == 1);
        // getView builds the single suggestion row outside the ListView; clicking it chooses that
        // language for the target side, storing fr and finishing.
        activity.suggestionAdapter.getView(0, null, activity.binding.recordsLv).performClick();
        assertEquals("fr", SharedPrefs.getInstance().prefs.getString("to_lang_code", null));
        assertTrue(activity.isFinishing());
    }
}
