/*
 * Robolectric tests of the translator tab against a local TranslateServer. Before each test the
 * server starts, its URL is stored as translate_url, and MainTabActivity is built and waited on
 * until the translator fragment has a view; after each test the server stops. translate types into
 * the input, clicks translate, waits for the progress dialog to close and returns the output text.
 * The tests cover a translation stored in tbl_data_records, blank input, a stopped service, the
 * language buttons and the toolbar title.
 */
package com.raldabex.englishurdutranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import core.app.prefs.SharedPrefs;
import core.app.ui.TranslatorFragment;
import core.app.util.DatabaseHelper;
import translate.server.TranslateServer;

public class TranslatorTest extends AppTest {
    TranslateServer server;
    MainTabActivity activity;
    TranslatorFragment page;

    @Before
    public void openTheTranslatorTab() throws Exception {
        server = new TranslateServer();
        // The URL that start returns is stored with commit, which writes it synchronously, before
        // the activity is built.
        SharedPrefs.getInstance().editor.putString("translate_url", server.start(0)).commit();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        page = activity.pagerAdapter.translatorFragment;
        // The fragment's view comes from the pager, so the test waits for it instead of assuming
        // setup created it.
        waitFor(() -> page.getView() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    String translate(String text) throws InterruptedException {
        ((EditText) page.requireView().findViewById(R.id.input_et)).setText(text);
        page.requireView().findViewById(R.id.translate_btn).performClick();
        // The idle lets the click's work begin; waiting until the dialog is hidden then covers the
        // round trip to the server.
        idleFor(100);
        waitFor(() -> !page.progressDialog.isShowing());
        return ((TextView) page.requireView().findViewById(R.id.output_txtv)).getText().toString();
    }

    @Test
    public void translatesEnglishToUrduThroughTheServiceAndKeepsItInHistory() throws Exception {
        assertEquals("English", ((Button) page.requireView().findViewById(R.id.from_btn)).getText().toString());
        assertEquals("Urdu", ((Button) page.requireView().findViewById(R.id.to_btn)).getText().toString());
        // The output view and lastResult both hold the answer, and one history row is stored with
        // favorite 0.
        assertEquals("اچھا صبح", translate("good morning"));
        assertEquals("اچھا صبح", page.lastResult);
        try (Cursor row = DatabaseHelper.getInstance().rawQuery("SELECT * FROM tbl_data_records", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("good morning", row.getString(row.getColumnIndexOrThrow("from_text")));
            assertEquals("اچھا صبح", row.getString(row.getColumnIndexOrThrow("to_text")));
            assertEquals(0, row.getInt(row.getColumnIndexOrThrow("favorite")));
        }
    }

    @Test
    public void emptyInputIsRefused() throws Exception {
        // Input of spaces alone counts as empty: it shows the enter_text toast and leaves
        // hasPendingAction false.
        translate("   ");
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.hasPendingAction);
    }

    @Test
    public void serviceDownIsReportedAndTheInputKept() throws Exception {
        // The first call succeeds. With the server then stopped, the second returns empty output,
        // clears lastResult, shows the general error toast and keeps the typed text.
        translate("good morning");
        server.stop();
        assertEquals("", translate("good night"));
        assertEquals(activity.getString(R.string.error_occurred_general_msg), ShadowToast.getTextOfLatestToast());
        assertNull(page.lastResult);
        assertEquals("good night", ((EditText) page.requireView().findViewById(R.id.input_et)).getText().toString());
        // Started again before the @After method calls stop once more.
        server.start(0);
    }

    @Test
    public void languageButtonsAskForALanguageAndShowTheOneSaved() {
        // The target button asks for a language with language_from false.
        page.requireView().findViewById(R.id.to_btn).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(request.getBooleanExtra("language_from", true));
        // The picker's work is imitated by saving French as the target under id 26 and code fr,
        // then returning RESULT_OK. The result intent is empty, so the fragment must read the
        // choice from SharedPrefs.
        SharedPrefs.getInstance().saveToLanguage("26", "fr", "French", "Français", null);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("French", ((Button) page.requireView().findViewById(R.id.to_btn)).getText().toString());
        assertEquals("fr", page.toLanguage.getCode());
    }

    @Test
    public void changingPageTitlesTheToolbar() {
        // Moving to page 2 sets the toolbar title to tabTitles at that same index.
        activity.binding.viewPager.setCurrentItem(2);
        assertEquals(activity.tabTitles[2], activity.binding.toolbar.getTitle().toString());
    }
}
