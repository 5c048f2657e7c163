/*
 * Runs one translation off the main thread: text, fromCode and toCode must be set before execute,
 * as doInBackground ignores its arguments. The result goes to the fragment on the main thread
 * together with the original text.
 */
package core.translate;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raldabex.englishurdutranslator.R;

import core.app.prefs.SharedPrefs;
import core.app.ui.TranslatorFragment;
import core.common.support.util.Bundles;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends text with its language codes to the translation service and hands the translation (null
 * on any failure) to the translator page. The service's address is the translate_url setting.
 */
public class TranslateTask extends AsyncTask<String, Void, String> {
    public String text;
    public String fromCode;
    public String toCode;

    private final String serviceUrl;
    private final TranslatorFragment fragment;

    public TranslateTask(Activity activity, TranslatorFragment fragment) {
        this.fragment = fragment;
        // Read once per task, so a changed translate_url applies to tasks created afterwards; the
        // string resource is the default when none is stored.
        serviceUrl = SharedPrefs.getInstance().prefs.getString("translate_url", activity.getString(R.string.translate_url));
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // appendQueryParameter encodes each value, so text with spaces or non-Latin letters is
            // sent intact.
            Uri uri = Uri.parse(serviceUrl).buildUpon().appendQueryParameter("client", "gtx")
                    .appendQueryParameter("sl", fromCode).appendQueryParameter("tl", toCode)
                    .appendQueryParameter("dt", "t").appendQueryParameter("q", text).build();
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 gives null without being logged.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // [[["translated part","source part",...],...],...]: the parts joined are the translation.
            StringBuilder translation = new StringBuilder();
            // Only the first element of the top array is read; each part's first entry is
            // appended, skipping JSON nulls. Example: parts starting "Good " and "morning" join to
            // "Good morning".
            for (JsonElement part : JsonParser.parseString(body.toString("UTF-8")).getAsJsonArray().get(0).getAsJsonArray()) {
                JsonArray pieces = part.getAsJsonArray();
                if (!pieces.get(0).isJsonNull()) {
                    translation.append(pieces.get(0).getAsString());
                }
            }
            return translation.toString();
        } catch (Exception e) {
            Bundles.logException(e);
            return null;
        } finally {
            // connection stays null if the URL couldn't be built or opened, so disconnect is
            // skipped then.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        fragment.onTranslated(text, translation);
    }
}
