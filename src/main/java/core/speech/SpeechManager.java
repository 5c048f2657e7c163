/*
 * Holds one shared TextToSpeech engine in instance. init builds the engine on the application
 * context and sets initialized once the engine reports; only then are progress events attached.
 * setLanguage and speak use the engine directly, so init must have run first, while stop and
 * isSpeaking tolerate a missing engine. Start, done and error events go through report to whatever
 * activity and listener are set at that moment.
 */
package core.speech;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * The app's one text-to-speech engine. Progress reaches listener on the UI thread of activity, the
 * screen that speaks.
 */
public class SpeechManager {
    public static final SpeechManager instance = new SpeechManager();

    public TextToSpeech textToSpeech;
    public MediaPlayer mediaPlayer;
    public boolean initialized = false;
    public Activity activity;
    public SpeechListener listener;

    public interface SpeechListener {
        void onSpeechStart(String tag);

        void onSpeechDone(String tag);

        void onSpeechError(String tag);
    }

    /** Starts the engine; callback, when given, hears the result once it is ready. */
    public void init(Context context, final TextToSpeech.OnInitListener callback) {
        // Cleared at once so a repeated init reads as not ready until the new engine reports.
        initialized = false;
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            initialized = status == TextToSpeech.SUCCESS;
            if (initialized) {
                textToSpeech.setOnUtteranceProgressListener(progressListener);
            }
            // The callback hears every status, failures included.
            if (callback != null) {
                callback.onInit(status);
            }
        });
    }

    /** Speaks in locale from now on; stopFirst drops what is queued, slow halves the rate. */
    public void setLanguage(Locale locale, boolean stopFirst, boolean slow) {
        if (stopFirst) {
            stop();
        }
        textToSpeech.setLanguage(locale);
        textToSpeech.setSpeechRate(slow ? 0.5f : 1f);
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops anything still queued, and every utterance uses the id speech, which
        // is the tag listeners later receive.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech");
    }

    public void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public boolean isSpeaking() {
        return textToSpeech != null && textToSpeech.isSpeaking();
    }

    private void report(final int event, final String tag) {
        // Both fields are copied first, so a screen that clears them after this check can't make
        // the queued code see null.
        final Activity screen = activity;
        final SpeechListener target = listener;
        if (screen == null || target == null) {
            return;
        }
        screen.runOnUiThread(() -> {
            // Event codes: 0 start, 1 done, anything else error.
            if (event == 0) target.onSpeechStart(tag);
            else if (event == 1) target.onSpeechDone(tag);
            else target.onSpeechError(tag);
        });
    }

    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            report(0, utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            report(1, utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            report(2, utteranceId);
        }
    };
}
