/*
 * Opens the URL passed in the "LINK" extra through AppHelper, then closes at once without showing
 * any layout.
 */
package com.raldabex.englishurdutranslator;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import core.app.util.AppHelper;

public class PushNotification extends Activity {

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String link = getIntent().getStringExtra("LINK");
        // With no link or an empty one, the activity just finishes.
        if (!TextUtils.isEmpty(link)) {
            AppHelper.getInstance().openUrl(this, link);
        }
        finish();
    }
}
