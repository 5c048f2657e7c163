/*
 * Holds the views of the splash screen, set once by the constructor and final after that.
 */
package core.app.ui.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Views of activity_splash.
 */
public class SplashBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsLl;
    /**
     * aviPaid and aviUnpaid are separate views of the same type, as are paidRl and unpaidRl; which
     * one is shown is not decided here.
     */
    public final AVLoadingIndicatorView aviPaid;
    public final AVLoadingIndicatorView aviUnpaid;
    public final ImageView imgAbout;
    public final LinearLayout loadingLl;
    public final RelativeLayout paidRl;
    public final Button startBtn;
    public final TextView tvAppNameLabel;
    public final RelativeLayout unpaidRl;

    /**
     * Arguments are stored in the order given. Many share a type: two AVLoadingIndicatorViews, two
     * LinearLayouts and three RelativeLayouts. Swapping any same-typed pair compiles without error
     * but binds the wrong views.
     */
    public SplashBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsLl,
            AVLoadingIndicatorView aviPaid, AVLoadingIndicatorView aviUnpaid, ImageView imgAbout,
            LinearLayout loadingLl, RelativeLayout paidRl, Button startBtn, TextView tvAppNameLabel,
            RelativeLayout unpaidRl) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsLl = adsLl;
        this.aviPaid = aviPaid;
        this.aviUnpaid = aviUnpaid;
        this.imgAbout = imgAbout;
        this.loadingLl = loadingLl;
        this.paidRl = paidRl;
        this.startBtn = startBtn;
        this.tvAppNameLabel = tvAppNameLabel;
        this.unpaidRl = unpaidRl;
    }
}
