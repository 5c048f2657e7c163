/*
 * Runs the main screen: it binds the home layout, on first run cancels a previously scheduled
 * alarm and schedules the app's alarms, each step guarded by a stored flag so it runs once, then
 * installs or tears down the ads according to the is_ad_removed preference. exitRequested and
 * waitingForAd, together with interstitialAd and AppHelper's shared adListener, connect
 * onBackPressed, onAdBackFlow, the ad listeners and showExitDialog, so a back press can pass
 * through an interstitial before the exit dialog appears. onDestroy releases the ad controller,
 * database helper, app-open manager and speech resources held in static or application fields.
 */
package com.raldabex.englishurdutranslator;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import core.common.support.util.Bundles;
import core.speech.SpeechManager;
import core.app.ads.AdsManager;
import app.translator.helper.AdController;
import core.app.util.AppHelper;
import core.app.util.DatabaseHelper;
import app.translator.helper.DialogHelper;
import core.app.listener.AdListener;
import app.translator.listener.RateDialogCallback;
import core.app.prefs.SharedPrefs;
import app.translator.ui.AdRemoveClickListener;
import core.app.ui.BaseActivity;
import app.translator.ui.EditorClickListener;
import app.translator.ui.TranslatorClickListener;
import app.translator.ui.databinding.HomeBinding;

import com.raldabex.adhelper.AppOpenManager;
import com.raldabex.helper.AlarmReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class HomeActivity extends BaseActivity implements AdController.Callback {

    public HomeBinding binding;
    /**
     * Set by onBackPressed and cleared by showExitDialog or interstitialListener; while true, a
     * dismissed interstitial leads on to the exit dialog.
     */
    public boolean exitRequested = false;
    /**
     * Starts false and onBackPressed clears it after one use, so the ad path in onBackPressed runs
     * at most once each time it is enabled.
     */
    public boolean backAdEnabled = false;
    public AdController adController;

    /**
     * Each lookup first stores its id, so the NullPointerException names the first missing view; a
     * missing editor_img, for example, gives a message with that view's resource name. The root
     * must be a ConstraintLayout or the cast throws ClassCastException.
     */
    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        int id = R.id.ad_remove_btn;
        Button adRemoveBtn = view.findViewById(R.id.ad_remove_btn);
        if (adRemoveBtn != null) {
            id = R.id.adplaceholder_fl;
            FrameLayout adPlaceholderFl = view.findViewById(R.id.adplaceholder_fl);
            if (adPlaceholderFl != null) {
                id = R.id.ads_inner_ll;
                LinearLayout adsInnerLl = view.findViewById(R.id.ads_inner_ll);
                if (adsInnerLl != null) {
                    id = R.id.ads_layout;
                    LinearLayout adsLayout = view.findViewById(R.id.ads_layout);
                    if (adsLayout != null) {
                        id = R.id.editor_cl;
                        ConstraintLayout editorCl = view.findViewById(R.id.editor_cl);
                        if (editorCl != null) {
                            id = R.id.editor_img;
                            ImageView editorImg = view.findViewById(R.id.editor_img);
                            if (editorImg != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = view.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.toolbar_title_txtv;
                                    TextView toolbarTitleTxtv = view.findViewById(R.id.toolbar_title_txtv);
                                    if (toolbarTitleTxtv != null) {
                                        id = R.id.translator_cl;
                                        ConstraintLayout translatorCl = view.findViewById(R.id.translator_cl);
                                        if (translatorCl != null) {
                                            id = R.id.translator_img;
                                            ImageView translatorImg = view.findViewById(R.id.translator_img);
                                            if (translatorImg != null) {
                                                ConstraintLayout rootView = (ConstraintLayout) view;
                                                binding = new HomeBinding(rootView, adRemoveBtn, adPlaceholderFl,
                                                        adsInnerLl, adsLayout, editorCl, editorImg, toolbar,
                                                        toolbarTitleTxtv, translatorCl, translatorImg);
                                                return rootView;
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Runs once per install: the PendingIntent is rebuilt with the same receiver and request
        // code as the earlier registration so AlarmManager matches and cancels it, the
        // PendingIntent itself is cancelled too, and cancel_old_alarm is then stored. commit
        // writes synchronously, so the flag is saved before init continues.
        if (!SharedPrefs.getInstance().prefs.getBoolean("cancel_old_alarm", false)) {
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 1010,
                    new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(broadcast);
            }
            broadcast.cancel();
            SharedPrefs sharedPrefs = SharedPrefs.getInstance();
            sharedPrefs.editor.putBoolean("cancel_old_alarm", true);
            sharedPrefs.editor.commit();
        }
        // Alarms are scheduled only until is_alarms_set is stored, so later launches skip
        // scheduleAlarms.
        if (!SharedPrefs.getInstance().prefs.getBoolean("is_alarms_set", false)) {
            AppHelper.getInstance().scheduleAlarms(context);
            SharedPrefs sharedPrefs = SharedPrefs.getInstance();
            sharedPrefs.editor.putBoolean("is_alarms_set", true);
            sharedPrefs.editor.commit();
        }
        // onDestroy dereferences adController without a null check, so init must run before the
        // activity can be destroyed.
        adController = new AdController(this, this);
    }


    /**
     * is_ad_removed chooses between setupAds and removeAds, so the ad views and the shared
     * AppOpenManager follow the stored purchase state each time the screen is set up.
     */
    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbarTitleTxtv.setText(getString(R.string.app_name));

        if (SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            removeAds();
        } else {
            setupAds();
        }

        // Logs a VIEW_ITEM event whose ITEM_NAME names this screen.
        Bundle bundle = Bundles.create(FirebaseAnalytics.Param.ITEM_NAME, "Home Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        binding.editorLayout.setOnClickListener(new EditorClickListener(this));
        binding.translatorLayout.setOnClickListener(new TranslatorClickListener(this));
    }


    /**
     * waitingForAd flips on each call, so an interstitial is tried only on alternate calls.
     * Starting from false, the first call sets it true and goes straight to the exit dialog or
     * UrduTextOnPhotoActivity; the next resets it and shows the interstitial, or the dialog
     * directly if no AdsManager exists. onBackPressed only calls this while waitingForAd is true,
     * so from there the first branch runs.
     */
    public void onAdBackFlow() {
        if (waitingForAd) {
            waitingForAd = false;
            if (exitRequested) {
                if (interstitialAd != null) {
                    // exitRequested stays true, so interstitialListener's onAdDismissed, when it
                    // runs, opens the exit dialog.
                    interstitialAd.showInterstitial();
                } else {
                    showExitDialog();
                }
            } else {
                // The new screen is opened before the interstitial is shown over it.
                openActivity(UrduTextOnPhotoActivity.class);
                if (interstitialAd != null) interstitialAd.showInterstitial();
            }
        } else {
            waitingForAd = true;
            if (exitRequested) {
                showExitDialog();
            } else {
                openActivity(UrduTextOnPhotoActivity.class);
            }
        }
    }

    /**
     * Reloads the native ad once an interstitial closes and, when the interstitial came from a
     * back press, continues to the exit dialog.
     */
    public final AdListener interstitialListener = new AdListener() {
        @Override
        public void onAdDismissed(int type) {
            refreshNativeAd();
            if (exitRequested) showExitDialog();
            exitRequested = false;
        }
    };

    /**
     * Points AppHelper's shared adListener at nativeListener, then destroys any previous native ad
     * before loading a new one into adPlaceholderFl. AppOpenManager's fullScreenCallback reports
     * to that same field, so app-open ads shown or dismissed meanwhile also toggle adsInnerLayout.
     * Does nothing once removeAds has nulled interstitialAd.
     */
    public final void refreshNativeAd() {
        if (interstitialAd != null) {
            AppHelper.getInstance().adListener = nativeListener;
            interstitialAd.destroyNativeAd();
            interstitialAd.loadNativeAd(getString(R.string.admob_native_id_home), "ad_size_two_fifty", binding.adPlaceholderFl);
        }
    }

    /**
     * Hides adsInnerLayout while an ad is reported shown and shows it again on dismissal.
     */
    public final AdListener nativeListener = new AdListener() {
        @Override
        public void onAdShown(int type) {
            binding.adsInnerLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAdDismissed(int type) {
            binding.adsInnerLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The AdsManager is created once and reused on later calls, with its unit id and listener set
     * before refreshNativeAd uses it. The AppOpenManager lives on Global, is created only if
     * absent, and its constructor begins loading at once.
     */
    public void setupAds() {
        binding.adsInnerLayout.setVisibility(View.VISIBLE);
        binding.adRemoveBtn.setVisibility(View.VISIBLE);
        binding.adRemoveBtn.setOnClickListener(new AdRemoveClickListener(this));
        if (interstitialAd == null) {
            interstitialAd = new AdsManager(this, binding.adPlaceholderFl);
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_home);
            interstitialAd.listener = interstitialListener;
        }
        refreshNativeAd();

        Global global = (Global) getApplication();
        if (global.appOpenManager == null) {
            global.appOpenManager = new AppOpenManager(global);
        }
    }


    /**
     * exitRequested is set before either path so an interstitial shown on the way still leads to
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
        if (backAdEnabled && waitingForAd) {
            backAdEnabled = false;
            onAdBackFlow();
        } else {
            showExitDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * super.onDestroy runs first, then each shared resource is released in turn. nativeListener is
     * removed from AppHelper only if it is still the current listener, so a listener set by
     * another screen is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops adController's and AppHelper's references to this activity so their callbacks
        // cannot reach a destroyed activity.
        adController.activity = null;
        adController.callback = null;
        if (AppHelper.getInstance().adListener == nativeListener) AppHelper.getInstance().adListener = null;
        try {
            // The static database helper is closed and nulled; a SQLiteException goes to
            // Crashlytics, any other exception to Bundles.logException, and the rest of onDestroy
            // still runs.
            SQLiteOpenHelper openHelper = DatabaseHelper.openHelper;
            if (openHelper != null) {
                openHelper.close();
            }
            DatabaseHelper.openHelper = null;
        } catch (SQLiteException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            Bundles.logException(e);
        }
        Global global = (Global) getApplication();
        // Unregistering and dropping the AppOpenManager means a later setupAds builds a fresh one.
        if (global.appOpenManager != null) {
            global.appOpenManager.unregister();
            global.appOpenManager = null;
        }
        SpeechManager speechManager = SpeechManager.instance;
        // If SpeechManager.instance is null, the first field access throws NullPointerException,
        // which the generic catch logs.
        try {
            TextToSpeech textToSpeech = speechManager.textToSpeech;
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            MediaPlayer mediaPlayer = speechManager.mediaPlayer;
            if (mediaPlayer != null) {
                // A playing player is paused before release, and the field is nulled so later code
                // does not touch a released player.
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                speechManager.mediaPlayer.release();
                speechManager.mediaPlayer = null;
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            Bundles.logException(e);
        }
    }

    /**
     * Each handled item delegates to AppHelper or opens AboutActivity; every id, handled or not,
     * still returns the superclass result.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_privacy: {
                AppHelper.getInstance().openUrl(context, "http://policy.example/privacy-policy.html");
                break;
            }
            case R.id.action_rate_us: {
                AppHelper.getInstance().rateApp(context, getPackageName());
                break;
            }
            case R.id.action_share: {
                AppHelper.getInstance().shareText(context, "English Urdu Translator",
                        "English Urdu Translator\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.example.translator");
                break;
            }
            case R.id.action_more: {
                AppHelper.getInstance().openUrl(context, "https://play.google.com/store/apps/developer?id=Example+Developer");
                break;
            }
            case R.id.action_about: {
                openActivity(AboutActivity.class);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native ad is reloaded on every resume.
        refreshNativeAd();
        // Loads the interstitial that onAdBackFlow shows every second time.
        if (interstitialAd != null) interstitialAd.loadInterstitial();
    }

    /**
     * Hides the ad views, destroys both ads and nulls interstitialAd so refreshNativeAd and
     * onResume stop loading, then tears down the shared AppOpenManager the same way onDestroy
     * does.
     */
    public void removeAds() {
        binding.adsInnerLayout.setVisibility(View.GONE);
        binding.adRemoveBtn.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.destroyNativeAd();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        Global global = (Global) getApplication();
        if (global.appOpenManager != null) {
            global.appOpenManager.unregister();
            global.appOpenManager = null;
        }
    }

    /**
     * exitRequested is cleared first so a later interstitial dismissal does not open the dialog
     * again. Three variants follow: while show_rate_us is true a rating prompt, otherwise if ads
     * are not removed an upgrade prompt, otherwise a plain exit confirmation. The negative button
     * always finishes the activity.
     */
    public final void showExitDialog() {
        exitRequested = false;
        final boolean showRateUs = SharedPrefs.getInstance().prefs.getBoolean("show_rate_us", true);
        final boolean isAdRemoved = SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false);

        String dialogTitle;
        String dialogMessage;
        String positiveButtonText;
        String negativeButtonText = getString(R.string.exit);
        if (showRateUs) {
            dialogTitle = getString(R.string.rate_title);
            dialogMessage = getString(R.string.rate_message_1);
            positiveButtonText = getString(R.string.rate_us);
        } else if (!isAdRemoved) {
            negativeButtonText = getString(R.string.exit);
            dialogTitle = getString(R.string.upgrade_title);
            dialogMessage = getString(R.string.upgrade_message);
            positiveButtonText = getString(R.string.upgrade);
        } else {
            negativeButtonText = getString(R.string.exit);
            dialogTitle = getString(R.string.confirm_exit_title);
            dialogMessage = getString(R.string.rate_message_2);
            positiveButtonText = getString(R.string.not_now);
        }
        // Arguments go in the order positive text, negative text, title, message.
        HashMap<String, String> dialogTexts = DialogHelper.getInstance().buildDialogTexts(positiveButtonText, negativeButtonText, dialogTitle, dialogMessage);

        DialogHelper.getInstance().showDialog(context, true, dialogTexts,
                new RateDialogCallback() {
                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onPositiveClick() {
                        // The confirmation variant's positive button does nothing here; the other
                        // two need a connection, and without one a toast asks for internet.
                        if (showRateUs || !isAdRemoved) {
                            if (AppHelper.getInstance().isOnline(context)) {
                                if (showRateUs) {
                                    // show_rate_us is cleared before rateApp, so the next exit
                                    // dialog becomes the upgrade prompt or the confirmation.
                                    SharedPrefs sharedPrefs = SharedPrefs.getInstance();
                                    sharedPrefs.editor.putBoolean("show_rate_us", false);
                                    sharedPrefs.editor.commit();
                                    AppHelper.getInstance().rateApp(context, getPackageName());
                                } else {
                                    // The upgrade variant hands the result to adController, which
                                    // init must already have created.
                                    adController.onRateResult(true);
                                }
                            } else {
                                AppHelper.getInstance().showToast(context, getString(R.string.internet_required));
                            }
                        }
                    }
                });
    }


}
