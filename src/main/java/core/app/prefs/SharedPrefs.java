/*
 * Keeps one preferences file, app_prefs, and one Editor made from it, both reached through
 * getInstance, which builds them from Global.context on its first call. The language savers write
 * five string keys for one side and commit at once, so a reader such as
 * TranslatorFragment.loadLanguages sees the new pair as soon as the call returns.
 */
package core.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldabex.englishurdutranslator.Global;

/**
 * The app's one preferences file, with a shared editor.
 */
public class SharedPrefs {
    public static SharedPrefs instance;

    public final SharedPreferences prefs;
    /**
     * Every caller shares this one editor, so a put that nobody commits goes out with whichever
     * commit runs next.
     */
    public final SharedPreferences.Editor editor;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs(Global.context);
        }
        return instance;
    }

    public void saveFromLanguage(String id, String code, String name, String nativeName, String voiceCode) {
        saveLanguage("from", id, code, name, nativeName, voiceCode);
    }

    public void saveToLanguage(String id, String code, String name, String nativeName, String voiceCode) {
        saveLanguage("to", id, code, name, nativeName, voiceCode);
    }

    /**
     * Keys are side + "_lang_" + field; for example, side "from" with the id field gives
     * from_lang_id, which TranslatorFragment reads with "21" as its default.
     */
    private void saveLanguage(String side, String id, String code, String name, String nativeName, String voiceCode) {
        editor.putString(side + "_lang_id", id);
        editor.putString(side + "_lang_code", code);
        editor.putString(side + "_lang_name", name);
        editor.putString(side + "_lang_native_name", nativeName);
        editor.putString(side + "_lang_voice_code", voiceCode);
        editor.commit();
    }
}
