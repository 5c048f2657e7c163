/*
 * Receives the gallery pick's activity result and opens the photo editor on the chosen image's
 * Uri.
 */
package lib.base.activities;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.raldabex.englishurdutranslator.UrduTextOnPhotoActivity;
import com.raldabex.photoEditor.PhotoEditorActivity;

/**
 * A picked image goes to the photo editor; a cancelled pick does nothing.
 */
public class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {
    private final UrduTextOnPhotoActivity activity;

    public GalleryResultCallback(UrduTextOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // All three checks are needed: a cancelled pick, a result without an Intent, or an Intent
        // without a Uri each leave the screen as it is.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            PhotoEditorActivity.open(activity, result.getData().getData());
        }
    }
}
