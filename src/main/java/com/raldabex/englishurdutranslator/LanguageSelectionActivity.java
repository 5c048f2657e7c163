/*
 * Lets the user pick a source or target translation language from a list that puts recently chosen
 * languages above the full catalogue. setupViews wires up the toolbar, ads and RecyclerView, then
 * starts LoadLanguagesTask. The task's background step (loadLanguages) fills this activity's list
 * fields from the bundled catalogue and the stored recent lists, and its UI step rebuilds
 * displayedLanguages and both adapters from them. addRecentLanguage stores a chosen item and
 * updates the recent list for the current side. onBackPressed then writes both recent lists back
 * to SharedPrefs and finishes. Typing in the SearchView filters a separate suggestion list built
 * over the catalogue.
 */
package com.raldabex.englishurdutranslator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.app.adapter.LanguageAdapter;
import core.app.adapter.SuggestionAdapter;
import core.app.adapter.SuggestionFilter;
import core.app.ui.BaseActivity;
import core.app.ui.NavigationClickListener;
import core.app.ui.LanguageClickHandler;
import core.app.ui.SearchRunnable;
import core.app.ui.SectionHeaderProvider;
import core.app.ui.databinding.LanguageSelectionBinding;
import core.app.util.AppHelper;
import core.app.util.DividerDecoration;
import core.app.util.SectionHeaderDecoration;
import core.app.listener.AdListener;
import core.app.listener.AdListenerAdapter;
import core.app.prefs.SharedPrefs;
import core.common.support.util.Bundles;
import core.external.platform.services.internal.helper.LocaleHelper;
import core.translate.model.LanguageItem;
import core.translate.model.LanguageList;
import core.app.ads.AdsManager;

import java.util.ArrayList;
import java.util.Iterator;

public class LanguageSelectionActivity extends BaseActivity implements SearchView.OnQueryTextListener, SuggestionAdapter.OnSuggestionListener {
    /**
     * Position the list scrolls back to after a reload, and the start index for the range
     * notifications in onPostExecute.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Which side is being chosen: true for the source language, false for the target. It starts
     * true, but is overwritten from the "language_from" extra whenever the launching intent has
     * any extras, so extras without that key give false.
     */
    public boolean isFromLanguage = true;
    public LanguageAdapter languageAdapter;
    /**
     * True only while onPostExecute rebuilds the lists, so the setQuery("") call there does not
     * start a search.
     */
    public boolean isUpdating = false;
    /**
     * One-shot flag: while it is set, onQueryTextChange ignores the next change and clears it.
     */
    public boolean isSearchSuppressed = false;
    /** Set once the load has restored the recent lists, so back never stores them empty. */
    public boolean languagesLoaded = false;
    public SearchView searchView = null;
    /**
     * Recent picks per side, newest first. loadLanguages replaces them with the stored lists, and
     * addRecentLanguage inserts new picks at the front.
     */
    public ArrayList<LanguageItem> recentFromLanguages = new ArrayList<>();
    public ArrayList<LanguageItem> recentToLanguages = new ArrayList<>();
    /**
     * Full catalogue parsed from the bundled languages JSON. It is also the data behind the
     * suggestion list.
     */
    public ArrayList<LanguageItem> commonLanguages = new ArrayList<>();
    /**
     * Rows shown in the RecyclerView: the current side's recent list followed by the whole
     * catalogue. It is only cleared and refilled here, never reassigned, so it stays the same
     * object that setupViews hands to the section header provider.
     */
    public ArrayList<LanguageItem> displayedLanguages = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;

    public LanguageAdapter.OnItemClickListener languageClickListener = new LanguageClickHandler(this);
    public LanguageSelectionBinding binding;

    @SuppressLint("StaticFieldLeak")
    public class LoadLanguagesTask extends AsyncTask<String, Void, String> {

        public LoadLanguagesTask(SectionHeaderProvider sectionHeaderProvider) {

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. Any exception is printed and swallowed, so onPostExecute
            // still runs with whatever lists loadLanguages managed to assign.
            try {
                LanguageSelectionActivity.this.loadLanguages(LanguageSelectionActivity.this);
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress overlay stays visible until onPostExecute hides it at its end.
            LanguageSelectionActivity.this.binding.layoutProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // First pass: fills the adapter from displayedLanguages as it currently stands, with
            // no selection (-1).
            LanguageAdapter adapter = LanguageSelectionActivity.this.languageAdapter;
            adapter.items.clear();
            adapter.selectedId = -1;
            adapter.items.addAll(LanguageSelectionActivity.this.displayedLanguages);
            adapter.notifyDataSetChanged();
            // Suggestions are built over commonLanguages and attached to the ListView, which is
            // hidden again below if it was showing.
            LanguageSelectionActivity.this.suggestionAdapter = new SuggestionAdapter(LanguageSelectionActivity.this.context, LanguageSelectionActivity.this.commonLanguages, LanguageSelectionActivity.this);
            LanguageSelectionActivity.this.binding.recordsLv.setAdapter(LanguageSelectionActivity.this.suggestionAdapter);
            if (!(LanguageSelectionActivity.this.languageAdapter == null || LanguageSelectionActivity.this.suggestionAdapter == null)) {
                // Raised for the rebuild, so the setQuery("") below, which fires
                // onQueryTextChange, is ignored there.
                LanguageSelectionActivity.this.isUpdating = true;
                int selectedId;
                if (LanguageSelectionActivity.this.isFromLanguage) {
                    // The selected id is stored as a string and parsed to int. "21" and "99" are
                    // the defaults used when no id has been saved for that side.
                    selectedId = Integer.parseInt(SharedPrefs.getInstance().prefs.getString("from_lang_id", "21"));
                    LanguageSelectionActivity.this.languageAdapter.notifyItemRangeChanged(LanguageSelectionActivity.DEFAULT_INDEX, LanguageSelectionActivity.this.displayedLanguages.size());
                    LanguageSelectionActivity.this.displayedLanguages.clear();
                    // Recents come first, then the full catalogue, so a recently picked language
                    // can appear twice. For example, recents [A, B] over a 60-entry catalogue that
                    // contains both give 62 rows: A and B at 0 and 1, and again further down.
                    LanguageSelectionActivity.this.displayedLanguages.addAll(LanguageSelectionActivity.this.recentFromLanguages);
                    LanguageSelectionActivity.this.displayedLanguages.addAll(LanguageSelectionActivity.this.commonLanguages);
                } else {
                    selectedId = Integer.parseInt(SharedPrefs.getInstance().prefs.getString("to_lang_id", "99"));
                    LanguageSelectionActivity.this.languageAdapter.notifyItemRangeRemoved(LanguageSelectionActivity.DEFAULT_INDEX, LanguageSelectionActivity.this.displayedLanguages.size());
                    LanguageSelectionActivity.this.displayedLanguages.clear();
                    LanguageSelectionActivity.this.displayedLanguages.addAll(LanguageSelectionActivity.this.recentToLanguages);
                    LanguageSelectionActivity.this.displayedLanguages.addAll(LanguageSelectionActivity.this.commonLanguages);
                }
                LanguageAdapter updatedAdapter = LanguageSelectionActivity.this.languageAdapter;
                updatedAdapter.items.clear();
                // The same selected id goes to both adapters, so the chosen language is marked in
                // the main list and in the suggestions.
                updatedAdapter.selectedId = selectedId;
                updatedAdapter.items.addAll(LanguageSelectionActivity.this.displayedLanguages);
                updatedAdapter.notifyDataSetChanged();
                SuggestionAdapter suggestions = LanguageSelectionActivity.this.suggestionAdapter;
                suggestions.selectedId = selectedId;
                suggestions.notifyDataSetChanged();
                LanguageSelectionActivity.this.binding.dataRv.smoothScrollToPosition(LanguageSelectionActivity.DEFAULT_INDEX);
                if (LanguageSelectionActivity.this.searchView != null) {
                    // Clears any leftover search text. Because isUpdating is set, the resulting
                    // text change is ignored.
                    LanguageSelectionActivity.this.searchView.setQuery("", false);
                    LanguageSelectionActivity.this.searchView.clearFocus();
                }
                // Switches back from the suggestion list to the main list if a search left the
                // suggestions showing.
                if (LanguageSelectionActivity.this.binding.recordsLv.getVisibility() == View.VISIBLE) {
                    LanguageSelectionActivity.this.binding.recordsLv.setVisibility(View.GONE);
                    LanguageSelectionActivity.this.binding.dataRv.setVisibility(View.VISIBLE);
                }
                LanguageSelectionActivity.this.isUpdating = false;
            }
            // The progress overlay is hidden and languagesLoaded is set whichever way the check
            // above went.
            LanguageSelectionActivity.this.binding.layoutProgress.setVisibility(View.GONE);
            LanguageSelectionActivity.this.languagesLoaded = true;
        }
    }

    /**
     * Called on the background thread by doInBackground. commonLanguages is always replaced by the
     * parsed catalogue. Each recent list is replaced only when its preference string is non-empty;
     * otherwise it keeps its current contents, which are empty on first launch. Every restored
     * recent item is flagged with setRecent(true), while catalogue items are not flagged here.
     */
    public static void loadLanguages(LanguageSelectionActivity languageActivity) {
        String languagesJson = LocaleHelper.readLanguagesJson(languageActivity.context);
        languageActivity.commonLanguages = AppHelper.getInstance().fromJson(languagesJson, LanguageList.class).languages;
        String recentFrom = SharedPrefs.getInstance().prefs.getString("from_recent_data", "");
        if (!TextUtils.isEmpty(recentFrom)) {
            languageActivity.recentFromLanguages = AppHelper.getInstance().fromJson(recentFrom, LanguageList.class).languages;
            Iterator it = languageActivity.recentFromLanguages.iterator();
            while (it.hasNext()) {
                ((LanguageItem) it.next()).setRecent(true);
            }
        }
        String recentTo = SharedPrefs.getInstance().prefs.getString("to_recent_data", "");
        if (!TextUtils.isEmpty(recentTo)) {
            languageActivity.recentToLanguages = AppHelper.getInstance().fromJson(recentTo, LanguageList.class).languages;
            Iterator it2 = languageActivity.recentToLanguages.iterator();
            while (it2.hasNext()) {
                ((LanguageItem) it2.next()).setRecent(true);
            }
        }
    }

    @Override 
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_language_selection, null, false);
        // missingId is advanced before each lookup, in this fixed order, so if a view is absent
        // the exception names the first missing ID.
        int missingId = R.id.adplaceholder_fl;
        FrameLayout adPlaceholder = view.findViewById(R.id.adplaceholder_fl);
        if (adPlaceholder != null) {
            missingId = R.id.ads_inner_ll;
            LinearLayout adsInner = view.findViewById(R.id.ads_inner_ll);
            if (adsInner != null) {
                missingId = R.id.ads_layout;
                LinearLayout adsLayout = view.findViewById(R.id.ads_layout);
                if (adsLayout != null) {
                    missingId = R.id.data_rv;
                    RecyclerView dataRecycler = view.findViewById(R.id.data_rv);
                    if (dataRecycler != null) {
                        missingId = R.id.layout_progress;
                        RelativeLayout progressLayout = view.findViewById(R.id.layout_progress);
                        if (progressLayout != null) {
                            missingId = R.id.records_lv;
                            ListView recordsList = view.findViewById(R.id.records_lv);
                            if (recordsList != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // The layout root must be a RelativeLayout, or this cast
                                    // throws.
                                    RelativeLayout root = (RelativeLayout) view;
                                    this.binding = new LanguageSelectionBinding(root, adPlaceholder, adsInner, adsLayout, dataRecycler, progressLayout, recordsList, toolbar);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override 
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(this.binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // Ads are set up only when the removal flag is false. Otherwise the whole ad area is
        // hidden and interstitialAd is not assigned here.
        if (!SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            this.interstitialAd = new AdsManager(this, this.binding.adplaceholderFl);
        } else {
            this.binding.adsLayout.setVisibility(View.GONE);
        }
        Bundle analyticsBundle = Bundles.create("item_name", "Language Selection Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", analyticsBundle);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isFromLanguage = extras.getBoolean("language_from");
        }
        if (this.isFromLanguage) {
            this.binding.toolbar.setTitle(R.string.translate_from);
        } else {
            this.binding.toolbar.setTitle(R.string.translate_to);
        }
        DividerDecoration dividerDecoration = new DividerDecoration(this.context, R.drawable.divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.binding.dataRv.setLayoutManager(layoutManager);
        this.binding.dataRv.addItemDecoration(dividerDecoration);
        // Section headers are 50sdp tall and get their data from displayedLanguages through
        // SectionHeaderProvider.
        this.binding.dataRv.addItemDecoration(new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen._50sdp), false, new SectionHeaderProvider(this, this.displayedLanguages)));
        this.languageAdapter = new LanguageAdapter(this.context, this.languageClickListener);
        this.binding.dataRv.setAdapter(this.languageAdapter);
        // Loading starts only after the adapter is attached, because onPostExecute fills
        // languageAdapter and scrolls dataRv.
        new LoadLanguagesTask(null).execute("");
    }

    /**
     * Handles a chosen language for the current side. A copy of model is saved as that side's
     * language in SharedPrefs, then put at the front of that side's recent list. If an entry with
     * the same id is already in the list, the list keeps its order.
     */
    public final void addRecentLanguage(int position, LanguageItem model) {
        LanguageItem newLang = new LanguageItem();
        newLang.copyFrom(model, true);
        boolean alreadyRecent = false;
        if (this.isFromLanguage) {
            SharedPrefs prefs = SharedPrefs.getInstance();
            // The preference is written even when the language is already a recent entry.
            prefs.saveFromLanguage(String.valueOf(newLang.getId()), newLang.getCode(), newLang.getName(), newLang.getNativeName(), newLang.getVoiceCode());
            Iterator<LanguageItem> it = this.recentFromLanguages.iterator();
            while (it.hasNext()) {
                if (it.next().getId() == newLang.getId()) {
                    alreadyRecent = true;
                    break;
                }
            }
            if (!alreadyRecent) {
                // A list of five entries first drops the one at index 4, so adding keeps it at
                // five. A shorter list just grows by one.
                if (this.recentFromLanguages.size() > 4) {
                    this.recentFromLanguages.remove(4);
                }
                this.recentFromLanguages.add(0, newLang);
            }
        } else {
            SharedPrefs prefs = SharedPrefs.getInstance();
            prefs.saveToLanguage(String.valueOf(newLang.getId()), newLang.getCode(), newLang.getName(), newLang.getNativeName(), newLang.getVoiceCode());
            Iterator<LanguageItem> it2 = this.recentToLanguages.iterator();
            while (it2.hasNext()) {
                if (it2.next().getId() == newLang.getId()) {
                    alreadyRecent = true;
                    break;
                }
            }
            if (!alreadyRecent) {
                if (this.recentToLanguages.size() > 4) {
                    this.recentToLanguages.remove(4);
                }
                this.recentToLanguages.add(0, newLang);
            }
        }
        // Leaving through onBackPressed stores the updated recent lists and finishes the screen.
        onBackPressed();
    }

    /**
     * Both recent lists are written on every exit once they are loaded, including a plain back
     * press. commit() is synchronous, so the data is stored before finish(). The result is always
     * RESULT_OK (-1), with or without a selection.
     */
    @Override 
    public void onBackPressed() {
        if (this.languagesLoaded) {
            LanguageList fromList = new LanguageList();
            fromList.languages = this.recentFromLanguages;
            String fromData = AppHelper.getInstance().toJson(fromList);
            SharedPrefs fromPrefs = SharedPrefs.getInstance();
            // Each list is wrapped in a LanguageList, so it serializes to the same shape that
            // loadLanguages parses back.
            fromPrefs.editor.putString("from_recent_data", fromData);
            fromPrefs.editor.commit();
            LanguageList toList = new LanguageList();
            toList.languages = this.recentToLanguages;
            String toData = AppHelper.getInstance().toJson(toList);
            SharedPrefs toPrefs = SharedPrefs.getInstance();
            toPrefs.editor.putString("to_recent_data", toData);
            toPrefs.editor.commit();
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The SearchView is the action view of the search menu item. The activity listens for its
        // text changes.
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override 
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Fetched again here because this runs each time the menu is prepared. The icons, text
        // colours and hint are reapplied to the SearchView's inner views, looked up by their
        // appcompat IDs.
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_nav);
        AutoCompleteTextView searchTextView = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        searchTextView.setHintTextColor(ContextCompat.getColor(this.context, R.color.off_white));
        searchTextView.setHint(getString(R.string.action_search));
        this.searchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override 
    public boolean onQueryTextSubmit(String query) {
        // Submit is left to the SearchView's default handling; filtering happens on each text
        // change instead.
        return false;
    }

    @Override 
    public boolean onQueryTextChange(String newText) {
        // Only isSearchSuppressed is cleared here; isUpdating is reset by onPostExecute.
        if (this.isUpdating || this.isSearchSuppressed) {
            this.isSearchSuppressed = false;
            return false;
        }
        // Before the first load finishes there is no suggestion adapter, so typing does nothing
        // but is still reported as handled.
        if (this.suggestionAdapter != null) {
            this.isSearchSuppressed = false;
            new SuggestionFilter(this.suggestionAdapter).filter(newText);
            // Filtering starts first. SearchRunnable is posted on the main thread 100 ms later
            // with the same text.
            new Handler().postDelayed(new SearchRunnable(this, newText), 100L);
        }
        return true;
    }

    @Override 
    public void onResume() {
        super.onResume();
        // AppHelper holds a single shared listener. Setting it on resume points ad callbacks at
        // this screen.
        AppHelper.getInstance().adListener = this.adListener;
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    /**
     * Hides the banner area when an ad fails and shows it once one loads. Errors and impressions
     * are passed to AdListenerAdapter.
     */
    public final AdListener adListener = new AdListener() {
		@Override
		public void onAdFailed(int type) {
			binding.adsLayout.setVisibility(View.GONE);
		}

		@Override
		public void onAdLoaded(int type) {
			binding.adsLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdError(int type, int code) {
			AdListenerAdapter.onAdError(this, type, code);
		}

		@Override
		public void onAdShown(int type) {
			AdListenerAdapter.onAdShown(this, type);
		}
	};
}
