/*
 * Receives the camera's yes-or-no result and, on success, opens the photo editor on the screen's
 * photoUri.
 */
package lib.base.activities;

import androidx.activity.result.ActivityResultCallback;

import com.raldabex.englishurdutranslator.UrduTextOnPhotoActivity;
import com.raldabex.photoEditor.PhotoEditorActivity;

/**
 * A photo taken into the activity's photoUri goes to the photo editor.
 */
public class CameraResultCallback implements ActivityResultCallback<Boolean> {
    private final UrduTextOnPhotoActivity activity;

    public CameraResultCallback(UrduTextOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean taken) {
        // Boolean.TRUE.equals treats a null result like false; a missing photoUri also skips the
        // editor.
        if (Boolean.TRUE.equals(taken) && activity.getPhotoUri() != null) {
            PhotoEditorActivity.open(activity, activity.getPhotoUri());
        }
    }
}
