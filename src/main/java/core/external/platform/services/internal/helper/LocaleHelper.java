/*
 * Loads the whole languages.json asset as one UTF-8 string, or throws IllegalStateException
 * carrying the IOException when it can't be opened or read.
 */
package core.external.platform.services.internal.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the bundled language list, assets/languages.json.
 */
public class LocaleHelper {

    public static String readLanguagesJson(Context context) {
        try (InputStream in = context.getAssets().open("languages.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded once at the end, so a multi-byte character split across two 8 KB
            // reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("languages.json is missing", e);
        }
    }
}
