/*
 * Holds the photo screen's views, found once by id from activity_urdu_text_on_photo: inflate
 * builds the tree and fills each final field, and getRoot hands back the top view to set as
 * content.
 */
package lib.base.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import com.raldabex.englishurdutranslator.R;

/**
 * Views of activity_urdu_text_on_photo.
 */
public class ActivityUrduTextOnPhotoBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLayout;
    public final LinearLayout cameraCl;
    public final LinearLayout galleryCl;
    public final LinearLayout savedImagesCl;
    public final Toolbar toolbar;

    public ActivityUrduTextOnPhotoBinding(RelativeLayout rootView, FrameLayout adplaceholderFl,
            LinearLayout adsLayout, LinearLayout cameraCl, LinearLayout galleryCl,
            LinearLayout savedImagesCl, Toolbar toolbar) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsLayout = adsLayout;
        this.cameraCl = cameraCl;
        this.galleryCl = galleryCl;
        this.savedImagesCl = savedImagesCl;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityUrduTextOnPhotoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not resolved against any
        // container here.
        View view = inflater.inflate(R.layout.activity_urdu_text_on_photo, null, false);
        // The root must be a RelativeLayout and each found view must match its field's type, or a
        // ClassCastException follows; an id absent from the layout leaves that field null.
        return new ActivityUrduTextOnPhotoBinding((RelativeLayout) view, view.findViewById(R.id.adplaceholder_fl),
                view.findViewById(R.id.ads_layout), view.findViewById(R.id.camera_cl), view.findViewById(R.id.gallery_cl),
                view.findViewById(R.id.saved_images_cl), view.findViewById(R.id.toolbar));
    }
}
