/*
 * Robolectric tests of stored translations and the screens around them. store inserts a WordRecord
 * from Chinese (Simplified) to Urdu with a favourite flag, detail opens WordDetailActivity on a
 * record id, and showPage moves MainTabActivity's ViewPager and idles. The tests follow a history
 * row to its detail, where copy and star are tried, and then see the favourites page grow. They
 * also check the error path for an unknown id, drive text-to-speech through its shadow and run two
 * settings rows.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import billing.BillingClient;
import core.app.model.WordRecord;
import core.app.prefs.SharedPrefs;
import core.app.ui.HistoryFragment;
import core.app.util.AppHelper;
import core.speech.SpeechManager;
import core.translate.model.LanguageItem;

public class RecordsTest extends AppTest {

    static WordRecord store(String from, String to, int favorite) {
        WordRecord record = new WordRecord();
        record.fromText = from;
        record.toText = to;
        record.fromLanguage = AppHelper.getInstance().fromJson("{\"id\":14,\"code\":\"zh-CN\",\"name\":\"Chinese (Simplified)\"}", LanguageItem.class);
        record.toLanguage = AppHelper.getInstance().fromJson("{\"id\":99,\"code\":\"ur\",\"name\":\"Urdu\",\"voiceCode\":\"ur-PK\"}", LanguageItem.class);
        record.favorite = favorite;
        // insert must fill record.id, which the tests use right away to open or match the record.
        record.insert();
        return record;
    }

    static WordDetailActivity detail(long id) {
        return Robolectric.buildActivity(WordDetailActivity.class, new Intent().putExtra("record", id)).setup().get();
    }

    /**
     * The fragment argument is passed straight through, so each caller names the fragment of the
     * page it moves to. Idling lets the page change settle before the caller reads it.
     */
    static HistoryFragment showPage(MainTabActivity activity, int page, HistoryFragment fragment) {
        activity.binding.viewPager.setCurrentItem(page);
        idleFor(100);
        return fragment;
    }

    @Test
    public void historyRowOpensItsDetailWhoseCopyAndStarWorkAndFavouritesFollow() {
        // A plain record is stored first and a favourite second.
        WordRecord good = store("你好", "ہیلو", 0);
        store("水", "پانی", 1);
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        HistoryFragment history = showPage(tabs.get(), 2, tabs.get().pagerAdapter.historyFragment);
        // History puts the newest first, so the later 水 record is row 0 and the earlier record row
        // 1.
        assertEquals("水", history.records.get(0).fromText);
        // Only the record stored with favorite 1 appears among favourites.
        assertEquals(1, showPage(tabs.get(), 1, tabs.get().pagerAdapter.favoritesFragment).records.size());
        // The test returns to history before clicking, because the click goes to that page's list
        // view.
        showPage(tabs.get(), 2, history);
        ((ListView) history.requireView()).performItemClick(null, 1, 0);
        idleFor(100);
        // Clicking row 1 starts the detail screen with that record's id in the long extra
        // "record".
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(good.id, open.getLongExtra("record", 0));

        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, open).setup().get();
        // The stored name Chinese (Simplified) shows as Chinese, without the part in parentheses.
        assertEquals("Chinese", detail.binding.fromLblTxtv.getText().toString());
        assertEquals("ہیلو", detail.binding.toSentenceTxtv.getText().toString());
        detail.binding.bottomCopyImgbtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ہیلو", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Starring from the menu marks the record as a favourite. Pausing and resuming the tabs
        // lets the favourites page load again and find both records.
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        tabs.pause().resume();
        assertEquals(2, showPage(tabs.get(), 1, tabs.get().pagerAdapter.favoritesFragment).records.size());
    }

    @Test
    public void unknownRecordShowsTheErrorAndCloses() {
        // No record is stored under 404, so the screen shows the general error toast and finishes.
        WordDetailActivity detail = detail(404);
        assertEquals(detail.getString(R.string.error_occurred_general_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void speakSaysTheTextAndGreysItsIconWhileSpeaking() {
        WordDetailActivity detail = detail(store("你好", "ہیلو", 0).id);
        // SpeechManager.instance holds the TextToSpeech engine. onInit with SUCCESS is fired by
        // hand so the engine counts as ready before the speaker click.
        ShadowTextToSpeech engine = shadowOf(SpeechManager.instance.textToSpeech);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detail.binding.bottomSpeakerImgbtn.performClick();
        assertEquals("ہیلو", engine.getLastSpokenText());
        // Start and done events for the utterance "speech" switch the icon to grey and back to
        // white. The check reads which resource id built the current drawable.
        engine.getUtteranceProgressListener().onStart("speech");
        assertEquals(R.drawable.ic_speaker_grey, shadowOf(detail.binding.bottomSpeakerImgbtn.getDrawable()).getCreatedFromResId());
        engine.getUtteranceProgressListener().onDone("speech");
        assertEquals(R.drawable.ic_speaker_white, shadowOf(detail.binding.bottomSpeakerImgbtn.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsPageRunsTheAppsOwnActions() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Only settingsFragment is read after moving to page 3, so null is passed as the fragment.
        showPage(activity, 3, null);
        ListView settings = (ListView) activity.pagerAdapter.settingsFragment.requireView().findViewById(android.R.id.list);
        // Row 2 must start a view of a fixed web page address.
        settings.performItemClick(null, 2, 0);
        assertEquals("http://policy.example/privacy-policy.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // With BillingClient answering paid, row 4 must store is_ad_removed and hide the ads
        // layout. The idle lets any answer posted to the main looper run before the checks.
        BillingClient.setPaid(true);
        settings.performItemClick(null, 4, 0);
        idleFor(100);
        assertTrue(SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false));
        assertEquals(View.GONE, activity.binding.adsLayout.getVisibility());
    }
}
