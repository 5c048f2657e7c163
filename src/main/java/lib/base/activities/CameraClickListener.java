/*
 * Click handler that only calls the photo screen's openCamera; the clicked view is not used.
 */
package lib.base.activities;

import android.view.View;

import com.raldabex.englishurdutranslator.UrduTextOnPhotoActivity;

/**
 * Takes a photo with the camera.
 */
public class CameraClickListener implements View.OnClickListener {
    private final UrduTextOnPhotoActivity activity;

    public CameraClickListener(UrduTextOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCamera();
    }
}
