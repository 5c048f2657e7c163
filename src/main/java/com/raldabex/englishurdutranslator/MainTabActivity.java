/*
 * Hosts the app's four main tabs in a CustomViewPager with swiping turned off, so pages change
 * only through the TabLayout. Fragments report a selected record through onRecordSelected. The
 * request is kept in hasPendingAction, pendingAction and pendingPosition until handlePendingAction
 * runs it, either straight away or after the interstitial closes. onResume registers
 * adVisibilityListener in the shared AppHelper slot and reloads the interstitial, and onDestroy
 * releases that slot. Results for two request codes are passed on to the translator tab.
 */
package com.raldabex.englishurdutranslator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import core.app.adapter.TabPagerAdapter;
import core.app.ads.AdsManager;
import core.app.ui.BaseActivity;
import core.app.ui.FavoritesFragment;
import core.app.ui.HistoryFragment;
import core.app.ui.NavigationClickListener;
import core.app.ui.TabPageChangeListener;
import core.app.ui.TranslatorFragment;
import core.app.ui.databinding.MainTabBinding;
import core.app.util.AppHelper;
import core.app.listener.AdListenerAdapter;
import core.app.listener.AdListener;
import core.app.prefs.SharedPrefs;
import core.common.support.util.Bundles;
import core.translate.TranslateTask;
import core.translate.model.LanguageItem;

import com.raldabex.helper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class MainTabActivity extends BaseActivity implements TranslatorFragment.OnRecordSelectedListener, FavoritesFragment.OnRecordSelectedListener, HistoryFragment.OnRecordSelectedListener {
    public static final int DEFAULT_INDEX = 0;
    public String[] tabTitles;
    public TabPagerAdapter pagerAdapter;
    /**
     * -1 means no request. Both pending fields are reset to -1 after a request runs.
     */
    public int pendingAction = -1;
    public int pendingPosition = -1;
    public MainTabBinding binding;

    /**
     * Icons for tabs 0 to 3, in tab order.
     */
    public final int[] tabIcons = {R.drawable.ic_tabbar_translator, R.drawable.ic_tabbar_favorite, R.drawable.ic_tabbar_history, R.drawable.ic_tabbar_settings};

    @Override 
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_main_tab, null, false);
        // missingId is set before each lookup, so the exception names the first view not found.
        int missingId = R.id.adplaceholder_fl;
        FrameLayout adPlaceholder = view.findViewById(R.id.adplaceholder_fl);
        if (adPlaceholder != null) {
            missingId = R.id.ads_inner_ll;
            LinearLayout adsInner = view.findViewById(R.id.ads_inner_ll);
            if (adsInner != null) {
                missingId = R.id.ads_layout;
                LinearLayout adsLayout = view.findViewById(R.id.ads_layout);
                if (adsLayout != null) {
                    missingId = R.id.mainviewpager;
                    CustomViewPager viewPager = view.findViewById(R.id.mainviewpager);
                    if (viewPager != null) {
                        missingId = R.id.tabs;
                        TabLayout tabs = view.findViewById(R.id.tabs);
                        if (tabs != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = view.findViewById(R.id.toolbar);
                            if (toolbar != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                this.binding = new MainTabBinding(root, adPlaceholder, adsInner, adsLayout, viewPager, tabs, toolbar);
                                return root;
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
        this.binding.toolbar.setTitle(getString(R.string.translator));
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // With ads removed, the banner area is hidden and no AdsManager is created. Otherwise the
        // interstitial gets the translator ad unit and interstitialListener, which runs pending
        // actions when the ad is dismissed.
        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            this.binding.adsLayout.setVisibility(View.GONE);
        } else {
			this.interstitialAd = new AdsManager(this, binding.adplaceholderFl);
			interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_translator);
			interstitialAd.listener = interstitialListener;
        }
        Bundle analyticsBundle = Bundles.create("item_name", "Translator Tab Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", analyticsBundle);
        this.tabTitles = getResources().getStringArray(R.array.tabTitles);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.tabTitles);
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 4 with four tabs keeps every page alive while another one is shown.
        this.binding.viewPager.setOffscreenPageLimit(4);
        // With swiping off, the TabLayout is the only way to switch pages.
        this.binding.viewPager.setPagingEnabled(false);
        this.binding.tabs.setupWithViewPager(this.binding.viewPager);
        // Assumes the pager provides at least four tabs; getTabAt returns null past the last one.
        this.binding.tabs.getTabAt(0).setIcon(this.tabIcons[0]);
        this.binding.tabs.getTabAt(1).setIcon(this.tabIcons[1]);
        this.binding.tabs.getTabAt(2).setIcon(this.tabIcons[2]);
        this.binding.tabs.getTabAt(3).setIcon(this.tabIcons[3]);
        this.binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override 
    public void onBackPressed() {
        // Back always closes the screen, whichever tab is showing.
        finish();
    }

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1220 and 1221 reach the translator fragment; other results stop at
        // super.
        if (requestCode == 1220 || requestCode == 1221) {
            this.pagerAdapter.translatorFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        // Drops AppHelper's shared listener if it still points at this screen.
        if (AppHelper.getInstance().adListener == this.adVisibilityListener) AppHelper.getInstance().adListener = null;
    }

    /**
     * The request is stored, and the interstitial is shown first. The action then runs from
     * interstitialListener.onAdDismissed. With ads removed it runs immediately.
     */
    @Override 
    public void onRecordSelected(int action, int position) {
        // An earlier request that has not run yet is overwritten by this one.
        this.hasPendingAction = true;
        this.pendingAction = action;
        this.pendingPosition = position;
        // The preference is read again here. showInterstitial is reached only when it is false,
        // the same condition under which setupViews created interstitialAd.
        if (!SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            this.interstitialAd.showInterstitial();
        } else {
            handlePendingAction();
        }
    }

    @Override 
    public void onResume() {
        super.onResume();
        AppHelper.getInstance().adListener = this.adVisibilityListener;
        if (this.interstitialAd != null) {
            this.interstitialAd.loadInterstitial();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    /**
     * pendingAction 0 starts a translation, 1 opens a favorites record, 2 opens a history record.
     * Any other value does nothing. pendingPosition is the record index.
     * The flag is cleared at the end, so a repeated ad completion cannot run the action twice.
     */
    public final void handlePendingAction() {
        if (this.hasPendingAction) {
            TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
            int action = this.pendingAction;
            int position = this.pendingPosition;
            // Example: action 2 with position 3 puts the id of historyFragment.records[3] under
            // "record" and opens WordDetailActivity.
            if (action != 0) {
                if (action == 1) {
                    // stopActions is called on the translator tab before a detail screen opens.
                    tabPagerAdapter.translatorFragment.stopActions();
                    FavoritesFragment favoritesFragment = tabPagerAdapter.favoritesFragment;
                    // Skipped when the fragment is detached or its adapter is not set yet.
                    // position must be a valid index into records.
                    if (!(favoritesFragment.getActivity() == null || favoritesFragment.adapter == null)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("record", favoritesFragment.records.get(position).id);
                        favoritesFragment.openActivity(WordDetailActivity.class, bundle);
                    }
                } else if (action == 2) {
                    tabPagerAdapter.translatorFragment.stopActions();
                    HistoryFragment historyFragment = tabPagerAdapter.historyFragment;
                    if (!(historyFragment.getActivity() == null || historyFragment.adapter == null)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("record", historyFragment.records.get(position).id);
                        historyFragment.openActivity(WordDetailActivity.class, bundle);
                    }
                }
            } else {
                TranslatorFragment translatorFragment = tabPagerAdapter.translatorFragment;
                try {
                    // Only valid input starts a translation. lastResult is cleared and the
                    // progress dialog is shown before the task starts.
                    if (translatorFragment.isInputValid()) {
                        translatorFragment.lastResult = null;
                        translatorFragment.progressDialog.show();
                        // If either language is missing, both are replaced by fresh items and
                        // loadLanguages is called before their codes are read.
                        if (translatorFragment.fromLanguage == null || translatorFragment.toLanguage == null) {
                            translatorFragment.fromLanguage = new LanguageItem();
                            translatorFragment.toLanguage = new LanguageItem();
                            translatorFragment.loadLanguages();
                        }
                        String fromCode = translatorFragment.fromLanguage.getCode();
                        String toCode = translatorFragment.toLanguage.getCode();
                        TranslateTask translateTask = new TranslateTask(translatorFragment.getActivity(), translatorFragment);
                        translateTask.text = translatorFragment.inputText;
                        translateTask.fromCode = fromCode;
                        translateTask.toCode = toCode;
                        translateTask.execute("");
                    }
                } catch (Exception e) {
                    Bundles.logException(e);
                }
            }
            this.pendingAction = -1;
            this.pendingPosition = -1;
        }
        this.hasPendingAction = false;
    }

    public final AdListener interstitialListener = new AdListener() {
		@Override
		public void onAdDismissed(int type) {
			// The pending request runs first, then the next interstitial is loaded for later
			// selections.
			handlePendingAction();
			if (interstitialAd != null) {
				interstitialAd.loadInterstitial();
			}
		}

		@Override
		public void onAdError(int type, int code) {
			AdListenerAdapter.onAdError(this, type, code);
		}

		@Override
		public void onAdFailed(int type) {
			AdListenerAdapter.onAdFailed(this, type);
		}

		@Override
		public void onAdShown(int type) {
			AdListenerAdapter.onAdShown(this, type);
		}
	};

    /**
     * Registered with AppHelper in onResume. It hides the banner area when an ad fails and shows
     * it when one loads.
     */
    public final AdListener adVisibilityListener = new AdListener() {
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
