/*
 * The constructor only stores the four views it is given and does no inflation or lookup, so the
 * caller must pass views taken from the same inflated layout.
 */
package app.translator.ui.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_about.
 */
public class AboutBinding {
    public final RelativeLayout rootView;
    public final ImageView imgAbout;
    public final Toolbar toolbar;
    public final TextView tvAppName;

    public AboutBinding(RelativeLayout rootView, ImageView imgAbout, Toolbar toolbar, TextView tvAppName) {
        this.rootView = rootView;
        this.imgAbout = imgAbout;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
    }
}
