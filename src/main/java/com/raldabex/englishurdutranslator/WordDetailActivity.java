/*
 * Shows one saved translation record, loaded by the record id in the launching intent, with the
 * source text on top and the translated text below. Each side has copy, share and speak buttons.
 * init loads the row into wordRecord, or shows a toast and finishes when none is found; setupViews
 * fills the toolbar, ad area and text views from it. Speech goes through the shared SpeechManager,
 * which this activity claims on every resume; speakerSide records which speaker button was last
 * used so the speech callbacks tint that button's icon. The options menu shows and toggles the
 * record's favourite flag and writes it back with update.
 */
package com.raldabex.englishurdutranslator;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import core.app.ads.AdsManager;
import core.app.listener.AdListener;
import core.app.listener.AdListenerAdapter;
import core.app.model.WordRecord;
import core.app.prefs.SharedPrefs;
import core.app.ui.BaseActivity;
import core.app.ui.NavigationClickListener;
import core.app.ui.TranslationCallback;
import core.app.ui.databinding.WordDetailBinding;
import core.app.util.AppHelper;
import core.app.util.DatabaseHelper;
import core.common.support.util.Bundles;
import core.speech.SpeechManager;

import java.util.Locale;

public class WordDetailActivity extends BaseActivity {

    public WordDetailBinding binding;

    /**
     * Null until init finds the row, and stays null when the id matches nothing.
     */
    public WordRecord wordRecord;

    /**
     * No speaker button used yet; setSpeakerIcon then changes no icon.
     */
    public static final int STATE_NONE = 0;

    // 1 = top speaker, 2 = bottom speaker
    public int speakerSide = STATE_NONE;

    /**
     * Grey icon while speaking, white again on done or error. The icon belongs to whichever side
     * speakerSide holds when the callback fires.
     */
    public SpeechManager.SpeechListener speechListener = new SpeechManager.SpeechListener() {
        @Override
        public void onSpeechDone(String tag) {
            setSpeakerIcon(WordDetailActivity.this, R.drawable.ic_speaker_white);
        }

        @Override
        public void onSpeechStart(String tag) {
            setSpeakerIcon(WordDetailActivity.this, R.drawable.ic_speaker_grey);
        }

        @Override
        public void onSpeechError(String tag) {
            setSpeakerIcon(WordDetailActivity.this, R.drawable.ic_speaker_white);
        }
    };

    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_word_detail, null, false);
        // Same pattern as the splash screen: missingId tracks the view being looked up, so the
        // exception names the first one the layout lacks.
        int missingId = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = view.findViewById(R.id.adplaceholder_fl);
        if (adplaceholderFl != null) {
            missingId = R.id.ads_inner_ll;
            LinearLayout adsInnerLl = view.findViewById(R.id.ads_inner_ll);
            if (adsInnerLl != null) {
                missingId = R.id.ads_layout;
                LinearLayout adsLayout = view.findViewById(R.id.ads_layout);
                if (adsLayout != null) {
                    missingId = R.id.bottom_copy_imgbtn;
                    ImageButton bottomCopyImgbtn = view.findViewById(R.id.bottom_copy_imgbtn);
                    if (bottomCopyImgbtn != null) {
                        missingId = R.id.bottom_share_imgbtn;
                        ImageButton bottomShareImgbtn = view.findViewById(R.id.bottom_share_imgbtn);
                        if (bottomShareImgbtn != null) {
                            missingId = R.id.bottom_speaker_imgbtn;
                            ImageButton bottomSpeakerImgbtn = view.findViewById(R.id.bottom_speaker_imgbtn);
                            if (bottomSpeakerImgbtn != null) {
                                missingId = R.id.from_lbl_txtv;
                                TextView fromLblTxtv = view.findViewById(R.id.from_lbl_txtv);
                                if (fromLblTxtv != null) {
                                    missingId = R.id.from_sentence_txtv;
                                    TextView fromSentenceTxtv = view.findViewById(R.id.from_sentence_txtv);
                                    if (fromSentenceTxtv != null) {
                                        missingId = R.id.to_lbl_txtv;
                                        TextView toLblTxtv = view.findViewById(R.id.to_lbl_txtv);
                                        if (toLblTxtv != null) {
                                            missingId = R.id.to_sentence_txtv;
                                            TextView toSentenceTxtv = view.findViewById(R.id.to_sentence_txtv);
                                            if (toSentenceTxtv != null) {
                                                missingId = R.id.toolbar;
                                                Toolbar toolbar = view.findViewById(R.id.toolbar);
                                                if (toolbar != null) {
                                                    missingId = R.id.top_copy_imgbtn;
                                                    ImageButton topCopyImgbtn = view.findViewById(R.id.top_copy_imgbtn);
                                                    if (topCopyImgbtn != null) {
                                                        missingId = R.id.top_share_imgbtn;
                                                        ImageButton topShareImgbtn = view.findViewById(R.id.top_share_imgbtn);
                                                        if (topShareImgbtn != null) {
                                                            missingId = R.id.top_speaker_imgbtn;
                                                            ImageButton topSpeakerImgbtn = view.findViewById(R.id.top_speaker_imgbtn);
                                                            if (topSpeakerImgbtn != null) {
                                                                // The root must be a RelativeLayout, or this cast
                                                                // throws ClassCastException.
                                                                RelativeLayout root = (RelativeLayout) view;
                                                                binding = new WordDetailBinding(root, adplaceholderFl,
                                                                        adsInnerLl, adsLayout, bottomCopyImgbtn,
                                                                        bottomShareImgbtn, bottomSpeakerImgbtn,
                                                                        fromLblTxtv, fromSentenceTxtv, toLblTxtv,
                                                                        toSentenceTxtv, toolbar, topCopyImgbtn,
                                                                        topShareImgbtn, topSpeakerImgbtn);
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
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra gives id 0, which is queried like any other id.
        long recordId = getIntent().getLongExtra("record", 0);
        wordRecord = null;
        // The id is passed as a bound argument in text form; at most the first row is used.
        Cursor cursor = DatabaseHelper.getInstance()
                .rawQuery("SELECT * FROM tbl_data_records WHERE _id = ?", new String[]{String.valueOf(recordId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                wordRecord = new WordRecord(cursor);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }

        // finish does not stop this method; BaseActivity skips setupViews, which reads wordRecord,
        // once the activity is finishing.
        if (wordRecord == null) {
            AppHelper.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
            finish();
        }

        SpeechManager speechManager = SpeechManager.instance;
        // Initialised here with empty text and no locale only when the shared manager is not ready
        // yet, so later speak calls can skip their own init branch.
        if (!speechManager.initialized) {
            speechManager.init(context, new TranslationCallback(this, "", null));
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The action bar title is cleared and the title is set on the toolbar itself.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.translation);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        if (!SharedPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Given the placeholder frame; with ads removed the whole ad row is hidden instead.
            adsManager = new AdsManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        Bundle bundle = Bundles.create("item_name", "Detail Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // A name containing a bracket is cut at its first space, e.g. "Name (Region)" becomes
        // "Name". A name without a bracket is shown whole.
        String frmLang = wordRecord.fromLanguage.getName();
        String toLang = wordRecord.toLanguage.getName();
        if (frmLang.contains("(")) {
            frmLang = frmLang.split(" ")[0];
        }
        if (toLang.contains("(")) {
            toLang = toLang.split(" ")[0];
        }
        binding.fromLblTxtv.setText(frmLang);
        binding.fromSentenceTxtv.setText(wordRecord.fromText);
        binding.toLblTxtv.setText(toLang);
        binding.toSentenceTxtv.setText(wordRecord.toText);
        // Lets long texts scroll inside their views.
        binding.fromSentenceTxtv.setMovementMethod(new ScrollingMovementMethod());
        binding.toSentenceTxtv.setMovementMethod(new ScrollingMovementMethod());

        // Rebuilds the menu now that wordRecord is set, so the favourite icon matches the record.
        invalidateOptionsMenu();
    }

    /**
     * Stops any current speech first, so the old utterance is cut off. When the engine is not
     * initialised, it starts initialisation with the text and locale and returns without speaking
     * here; otherwise it sets the locale and speaks.
     */
    public final void speak(String str, Locale locale) {
        SpeechManager speechManager = SpeechManager.instance;
        speechManager.stop();
        if (!speechManager.initialized) {
            speechManager.init(context, new TranslationCallback(this, str, locale));
            return;
        }
        speechManager.setLanguage(locale, true, false);
        speechManager.speak(str);
    }

    /**
     * Bottom buttons act on the translated text (toText) and top buttons on the source text
     * (fromText).
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bottom_copy_imgbtn:
                String data = binding.toSentenceTxtv.getText().toString();
                if (TextUtils.isEmpty(data)) {
                    AppHelper.getInstance().showToast(context, "Nothing to copy!");
                } else {
                    // Both sides copy under the same clip label.
                    AppHelper.getInstance().copyToClipboard(context, "copy_en", data);
                }
                break;
            case R.id.bottom_speaker_imgbtn: {
                // The first use claims the bottom side, so the switch check below sees no switch.
                if (speakerSide == STATE_NONE) {
                    speakerSide = 2;
                }
                SpeechManager speechManager = SpeechManager.instance;
                // Example: the top text is speaking (speakerSide 1) and bottom is tapped. Speech
                // stops and shouldSpeak turns false, then back to true because the side was 1, so
                // toText is spoken and speakerSide becomes 2. Tapping bottom again while it speaks
                // only stops it.
                boolean shouldSpeak = true;
                if (speechManager.isSpeaking()) {
                    speechManager.stop();
                    shouldSpeak = false;
                }
                // Switching from the other side always speaks
                if (speakerSide == 1) {
                    shouldSpeak = true;
                }
                if (shouldSpeak) {
                    speak(wordRecord.toText, wordRecord.toLanguage.getLocale());
                }
                // Set after speaking, so the next top tap counts as a switch.
                speakerSide = 2;
                break;
            }
            case R.id.bottom_share_imgbtn:
                String shareData = binding.toSentenceTxtv.getText().toString();
                if (TextUtils.isEmpty(shareData)) {
                    AppHelper.getInstance().showToast(context, "Nothing to Share!");
                } else {
                    // Empty text gives a toast instead of a share; the share call gets an empty
                    // first text argument.
                    AppHelper.getInstance().shareText(context, "", shareData);
                }
                break;
            case R.id.top_copy_imgbtn:
                String data2 = binding.fromSentenceTxtv.getText().toString();
                if (TextUtils.isEmpty(data2)) {
                    AppHelper.getInstance().showToast(context, "Nothing to copy!");
                } else {
                    AppHelper.getInstance().copyToClipboard(context, "copy_en", data2);
                }
                break;

            case R.id.top_speaker_imgbtn: {
                if (speakerSide == STATE_NONE) {
                    // Mirrors the bottom speaker with sides swapped: a tap while this side speaks
                    // only stops it, and a tap after the bottom side always speaks fromText.
                    speakerSide = 1;
                }
                SpeechManager speechManager = SpeechManager.instance;
                boolean shouldSpeak = true;
                if (speechManager.isSpeaking()) {
                    speechManager.stop();
                    shouldSpeak = false;
                }
                // Switching from the other side always speaks
                if (speakerSide == 2) {
                    shouldSpeak = true;
                }
                if (shouldSpeak) {
                    speak(wordRecord.fromText, wordRecord.fromLanguage.getLocale());
                }
                speakerSide = 1;
                break;
            }

            case R.id.top_share_imgbtn:
                String shareData2 = binding.fromSentenceTxtv.getText().toString();
                if (TextUtils.isEmpty(shareData2)) {
                    AppHelper.getInstance().showToast(context, "Nothing to Share!");
                } else {
                    AppHelper.getInstance().shareText(context, "", shareData2);
                }
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favrt, menu);

        // wordRecord is null when init found no row; the icon is then left as inflated.
        if (wordRecord != null) {
            boolean isFav = wordRecord.favorite == 1;
            if (isFav) {
                menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_h);
            } else {
                menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_r);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_favorite) {
            // Flips favourite between 1 and 0 and writes it. The menu, and so the icon, is rebuilt
            // only when update reports more than zero.
            boolean isFav = wordRecord.favorite == 1;
            if (!isFav) {
                wordRecord.favorite = 1;
            } else {
                wordRecord.favorite = 0;
            }
            long result = wordRecord.update();
            if (result > 0) {
                invalidateOptionsMenu();
            }
        }

        // Every item, including the favourite one, also goes to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops speech so it does not keep playing after the screen leaves the foreground.
        SpeechManager.instance.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppHelper's ad callbacks now go to this screen's listener, which shows or hides the ad
        // row.
        AppHelper.getInstance().adListener = adListener;
        SpeechManager speechManager = SpeechManager.instance;
        Activity current = speechManager.activity;
        // The manager is shared, so the screen takes it back whenever it points to another
        // activity or to none. Speech callbacks then update this screen's icons.
        if (current == null || current != this) {
            speechManager.activity = this;
            speechManager.listener = speechListener;
        }
    }

    /**
     * Static and given the activity, so the listener can pass WordDetailActivity.this. speakerSide
     * 1 changes the top button, 2 the bottom, and 0 neither. Any exception while setting the image
     * is printed and ignored.
     */
    public static void setSpeakerIcon(WordDetailActivity activity, int iconRes) {
        try {
            if (activity.speakerSide == 1) {
                activity.binding.topSpeakerImgbtn.setImageResource(iconRes);
            } else if (activity.speakerSide == 2) {
                activity.binding.bottomSpeakerImgbtn.setImageResource(iconRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared after onResume but created with the instance, so it exists before onResume hands it
     * to AppHelper. A loaded ad shows the ad row and a failed one hides it; error and finish go to
     * AdListenerAdapter.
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
        public void onAdFinished(int type) {
            AdListenerAdapter.onAdFinished(this, type);
        }
    };
}
