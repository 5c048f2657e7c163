/*
 * Shows a splash screen while the database is prepared and, unless ads are removed, an
 * interstitial loads, then either opens HomeActivity or reveals a start button. init picks the
 * paid or unpaid layout, reschedules alarms when the version name changes, and either marks the
 * database ready or runs DbInitTask on a worker thread. onResume posts pollRunnable after
 * splashDelay, and the poll re-posts itself every second. It moves on once canProceed is true and
 * the ad wait has ended through onAdFinished, three load attempts, or splashDelay reaching 10000.
 * onPause cancels the poll, so only a visible screen advances.
 */
package com.raldabex.englishurdutranslator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.app.ads.AdsManager;
import core.app.listener.AdListener;
import core.app.listener.AdListenerAdapter;
import core.app.prefs.SharedPrefs;
import core.app.ui.BaseActivity;
import core.app.ui.DbInitTask;
import core.app.ui.databinding.SplashBinding;
import core.app.util.AppHelper;
import core.common.support.util.Bundles;
import core.speech.SpeechManager;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashActivity extends BaseActivity {

    public SplashBinding binding;

    /**
     * Milliseconds before the first poll. applyAdState resets it to 7000, or to 2000 when ads are
     * removed, and each poll that cannot move on adds 1000.
     */
    public long splashDelay = 7000;
    /**
     * Starts false, so the poll waits for the interstitial; onAdFinished, or removed ads, set it
     * true.
     */
    public boolean adLoaded = false;
    /**
     * In init this becomes true only when the db_initialized preference is already set. The poll
     * never leaves the screen and back is ignored while it is false.
     */
    public boolean canProceed = false;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * polls run on the UI thread and may touch views.
     */
    public final Handler handler = new Handler();

    // Polls once per second until the database is ready and the ad wait is over
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // With ads removed there is no manager, so this stays false and adLoaded, already
            // true, ends the wait.
            boolean maxWaitReached = adsManager != null && adsManager.loadAttempts >= 3;
            // Starting from 7000 with no ad, three extra polls (8000, 9000, 10000) lift splashDelay
            // past the limit, but canProceed must still be true before anything moves on.
            if ((maxWaitReached || splashDelay >= 10000 || adLoaded) && canProceed) {
                // While ads are shown the screen waits for a tap instead of moving on.
                // applyAdState(true) swaps the loader for the start button and no further poll is
                // posted, so onStartClick takes over.
                if (!SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)
                        && binding.unpaidRl.getVisibility() == View.VISIBLE) {
                    applyAdState(true);
                } else {
                    // Reached with ads removed or the unpaid layout hidden; finish drops the
                    // splash so back from HomeActivity does not return here.
                    openActivity(HomeActivity.class);
                    finish();
                }
            } else {
                splashDelay += 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdFinished(int type) {
            // Ends the poll's wait for the interstitial. Errors, failures and loads are only
            // passed on to AdListenerAdapter.
            adLoaded = true;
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
        public void onAdLoaded(int type) {
            AdListenerAdapter.onAdLoaded(this, type);
        }
    };

    @Override
    public View createContentView() {
        // Inflates without a parent, then looks up each required view in turn. missingId always
        // holds the id being looked up, so the exception names the first absent view.
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        int missingId = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = view.findViewById(R.id.adplaceholder_fl);
        if (adplaceholderFl != null) {
            missingId = R.id.ads_ll;
            LinearLayout adsLl = view.findViewById(R.id.ads_ll);
            if (adsLl != null) {
                missingId = R.id.avi_paid;
                AVLoadingIndicatorView aviPaid = view.findViewById(R.id.avi_paid);
                if (aviPaid != null) {
                    missingId = R.id.avi_unpaid;
                    AVLoadingIndicatorView aviUnpaid = view.findViewById(R.id.avi_unpaid);
                    if (aviUnpaid != null) {
                        missingId = R.id.img_about;
                        ImageView imgAbout = view.findViewById(R.id.img_about);
                        if (imgAbout != null) {
                            missingId = R.id.loading_ll;
                            LinearLayout loadingLl = view.findViewById(R.id.loading_ll);
                            if (loadingLl != null) {
                                missingId = R.id.paid_rl;
                                RelativeLayout paidRl = view.findViewById(R.id.paid_rl);
                                if (paidRl != null) {
                                    missingId = R.id.start_btn;
                                    Button startBtn = view.findViewById(R.id.start_btn);
                                    if (startBtn != null) {
                                        missingId = R.id.tv_app_name_label;
                                        TextView tvAppNameLabel = view.findViewById(R.id.tv_app_name_label);
                                        if (tvAppNameLabel != null) {
                                            missingId = R.id.unpaid_rl;
                                            RelativeLayout unpaidRl = view.findViewById(R.id.unpaid_rl);
                                            if (unpaidRl != null) {
                                                // The root must be a RelativeLayout, or this cast
                                                // throws ClassCastException.
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new SplashBinding(root, adplaceholderFl, adsLl, aviPaid,
                                                        aviUnpaid, imgAbout, loadingLl, paidRl, startBtn,
                                                        tvAppNameLabel, unpaidRl);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // When the launcher starts this activity inside a task that already has activities below
        // it, it finishes at once and leaves that task as it is.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // The ad-removed flag chooses which of the two layouts is shown. The poll later checks
        // unpaidRl's visibility to decide between the start button and going straight on.
        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            binding.paidRl.setVisibility(View.VISIBLE);
            binding.unpaidRl.setVisibility(View.GONE);
        } else {
            binding.paidRl.setVisibility(View.GONE);
            binding.unpaidRl.setVisibility(View.VISIBLE);
        }
        SpeechManager.instance.init(this.context, null);
        String versionName;
        try {
            // An unknown package leaves the name empty, which skips the version block below.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // The block runs when the installed version name differs from the saved one. With nothing
        // saved the default 1.8 is compared, so a first install of version 1.8 schedules no alarms
        // here.
        String savedVersion = SharedPrefs.getInstance().prefs.getString("version_name", "1.8");
        if (!TextUtils.isEmpty(versionName) && !versionName.equals(savedVersion)) {
            SharedPrefs alarmPrefs = SharedPrefs.getInstance();
            alarmPrefs.editor.putBoolean("is_alarms_set", false);
            alarmPrefs.editor.commit();
            AppHelper.getInstance().scheduleAlarms(this.context);
            SharedPrefs versionPrefs = SharedPrefs.getInstance();
            // The new name is stored only after scheduling, so later launches of the same version
            // skip this block.
            versionPrefs.editor.putString("version_name", versionName);
            versionPrefs.editor.commit();
        }

        // Starts with the loading row shown and the start button hidden, and sets splashDelay
        // before onResume posts the first poll.
        applyAdState(false);

        if (SharedPrefs.getInstance().prefs.getBoolean("db_initialized", false)) {
            canProceed = true;
        } else {
            DbInitTask dbInitTask = new DbInitTask(
                    this,
                    new Handler(Looper.getMainLooper())
            );
            // A single-thread executor runs the one task off the UI thread. The main-looper
            // Handler given to the task lets it reach the UI thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(dbInitTask);
            // Lets the worker thread end once the task is done.
            executor.shutdown();
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Ads removed: nothing to wait for, so the poll needs only canProceed.
            adLoaded = true;
        } else {
            adsManager = new AdsManager(this);
            // No AdsManager exists in the removed-ads case, so every adsManager use below is
            // null-checked.
            adsManager.loadDelay = 700;
            adsManager.adUnitId = getString(R.string.admob_interstitial_id_splash);
            adsManager.listener = adListener;
        }

        Bundle bundle = Bundles.create("item_name", "Splash Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
    }

    /**
     * Besides swapping the loading row and start button, this always resets splashDelay. The value
     * only matters for the next onResume post, because the poll does not re-post after calling
     * this.
     */
    public final void applyAdState(boolean isAdLoaded) {
        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            splashDelay = 2000;
        } else {
            splashDelay = 7000;
        }
        if (isAdLoaded) {
            binding.loadingLl.setVisibility(View.GONE);
            binding.startBtn.setVisibility(View.VISIBLE);
        } else {
            binding.loadingLl.setVisibility(View.VISIBLE);
            binding.startBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until canProceed is true, so the user cannot leave while the database
        // is not yet ready.
        if (canProceed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.aviPaid.hide();
        binding.aviUnpaid.hide();
        // Cancels the pending poll so the screen cannot open HomeActivity while in the background.
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.aviPaid.show();
        binding.aviUnpaid.show();
        // Removing first keeps at most one poll pending when onResume runs again.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, splashDelay);
        if (adsManager != null) {
            // Both ads are requested on every resume, not just the first.
            adsManager.loadInterstitial();
            adsManager.loadNativeAd(
                    getString(R.string.admob_native_id_splash),
                    "ad_size_three_thirty",
                    binding.adplaceholderFl,
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.dark_grey_1),
                    getResources().getColor(R.color.colorPrimary),
                    getResources().getColor(R.color.white)
            );
        }
    }

    public void onStartClick(View view) {
        // HomeActivity is started before the interstitial is shown, then the splash finishes, so
        // closing the ad lands on the home screen.
        openActivity(HomeActivity.class);
        if (adsManager != null) {
            adsManager.showInterstitial();
        }
        finish();
    }
}
