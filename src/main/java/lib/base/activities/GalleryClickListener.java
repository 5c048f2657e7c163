/*
 * Click handler that only calls the photo screen's openGallery; the clicked view is not used.
 */
package lib.base.activities;

import android.view.View;

import com.raldabex.englishurdutranslator.UrduTextOnPhotoActivity;

/**
 * Picks a photo from the gallery.
 */
public class GalleryClickListener implements View.OnClickListener {
    private final UrduTextOnPhotoActivity activity;

    public GalleryClickListener(UrduTextOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
