/*
 * Holds the views of the word detail screen, set once by the constructor and final after that.
 */
package core.app.ui.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * Views of activity_word_detail.
 */
public class WordDetailBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adplaceholderFl;
    public final LinearLayout adsInnerLl;
    public final LinearLayout adsLayout;
    /**
     * The copy, share and speaker buttons come in a top set and a bottom set, six separate
     * ImageButtons, each needing its own listener.
     */
    public final ImageButton bottomCopyImgbtn;
    public final ImageButton bottomShareImgbtn;
    public final ImageButton bottomSpeakerImgbtn;
    public final TextView fromLblTxtv;
    public final TextView fromSentenceTxtv;
    public final TextView toLblTxtv;
    public final TextView toSentenceTxtv;
    public final Toolbar toolbar;
    public final ImageButton topCopyImgbtn;
    public final ImageButton topShareImgbtn;
    public final ImageButton topSpeakerImgbtn;

    /**
     * Fifteen arguments are stored in the order given, including six ImageButtons and four
     * TextViews. Passing two same-typed views in the wrong order still compiles but wires, for
     * example, the top speaker to the bottom button's view.
     */
    public WordDetailBinding(RelativeLayout rootView, FrameLayout adplaceholderFl, LinearLayout adsInnerLl,
            LinearLayout adsLayout, ImageButton bottomCopyImgbtn, ImageButton bottomShareImgbtn,
            ImageButton bottomSpeakerImgbtn, TextView fromLblTxtv, TextView fromSentenceTxtv,
            TextView toLblTxtv, TextView toSentenceTxtv, Toolbar toolbar, ImageButton topCopyImgbtn,
            ImageButton topShareImgbtn, ImageButton topSpeakerImgbtn) {
        this.rootView = rootView;
        this.adplaceholderFl = adplaceholderFl;
        this.adsInnerLl = adsInnerLl;
        this.adsLayout = adsLayout;
        this.bottomCopyImgbtn = bottomCopyImgbtn;
        this.bottomShareImgbtn = bottomShareImgbtn;
        this.bottomSpeakerImgbtn = bottomSpeakerImgbtn;
        this.fromLblTxtv = fromLblTxtv;
        this.fromSentenceTxtv = fromSentenceTxtv;
        this.toLblTxtv = toLblTxtv;
        this.toSentenceTxtv = toSentenceTxtv;
        this.toolbar = toolbar;
        this.topCopyImgbtn = topCopyImgbtn;
        this.topShareImgbtn = topShareImgbtn;
        this.topSpeakerImgbtn = topSpeakerImgbtn;
    }
}
