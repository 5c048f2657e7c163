/*
 * Holds a text and a locale until the TextToSpeech engine reports that it has started, then asks
 * WordDetailActivity.speak to say them.
 */
package core.app.ui;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.raldabex.englishurdutranslator.WordDetailActivity;

import java.util.Locale;

/**
 * Speaks the text that waited for the speech engine, once the engine is ready.
 */
public class TranslationCallback implements TextToSpeech.OnInitListener {
    private final WordDetailActivity activity;
    private final String text;
    private final Locale locale;

    public TranslationCallback(WordDetailActivity activity, String text, Locale locale) {
        this.activity = activity;
        this.text = text;
        this.locale = locale;
    }

    @Override
    public void onInit(int status) {
        // If startup fails or the text is empty, nothing is spoken and nothing here tries again.
        if (status == TextToSpeech.SUCCESS && !TextUtils.isEmpty(text)) {
            activity.speak(text, locale);
        }
    }
}
