/*
 * On click, lists the .png files of ImageStorage.directory by name in a dialog, or shows a toast
 * when there are none.
 */
package lib.base.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raldabex.englishurdutranslator.R;
import com.raldabex.englishurdutranslator.UrduTextOnPhotoActivity;

import core.app.util.AppHelper;
import lib.base.storage.ImageStorage;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the pictures saved in ImageStorage.directory, or says that there are none.
 */
public class SavedImagesClickListener implements View.OnClickListener {
    private final UrduTextOnPhotoActivity activity;

    public SavedImagesClickListener(UrduTextOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] names = ImageStorage.directory.list((dir, name) -> name.endsWith(".png"));
        // File.list gives null when the directory can't be listed, which is treated the same as an
        // empty one.
        if (names == null || names.length == 0) {
            AppHelper.getInstance().showToast(activity, activity.getString(R.string.no_saved_images));
            return;
        }
        // File.list has no set order, so names are sorted for a stable list.
        Arrays.sort(names);
        new AlertDialog.Builder(activity).setTitle(R.string.saved_images).setItems(names, null).show();
    }
}
