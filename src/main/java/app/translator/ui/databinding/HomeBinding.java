/*
 * Keeps the home screen's views in final fields set once by the constructor. It performs no lookup
 * itself, so the caller must pass views from one inflated layout, in parameter order.
 */
package app.translator.ui.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_home.
 */
public class HomeBinding {
    public final ConstraintLayout rootView;
    public final Button adRemoveBtn;
    public final FrameLayout adPlaceholderFl;
    public final LinearLayout adsInnerLayout;
    public final LinearLayout adsLayout;
    public final ConstraintLayout editorLayout;
    public final ImageView editorImg;
    public final Toolbar toolbar;
    public final TextView toolbarTitleTxtv;
    public final ConstraintLayout translatorLayout;
    public final ImageView translatorImg;

    /**
     * Several parameters share a type: ConstraintLayout three times, and LinearLayout and
     * ImageView twice each. Swapping two of them still compiles but wires the wrong view, so keep
     * argument order in step with the fields.
     */
    public HomeBinding(ConstraintLayout rootView, Button adRemoveBtn, FrameLayout adPlaceholderFl,
            LinearLayout adsInnerLayout, LinearLayout adsLayout, ConstraintLayout editorLayout,
            ImageView editorImg, Toolbar toolbar, TextView toolbarTitleTxtv,
            ConstraintLayout translatorLayout, ImageView translatorImg) {
        this.rootView = rootView;
        this.adRemoveBtn = adRemoveBtn;
        this.adPlaceholderFl = adPlaceholderFl;
        this.adsInnerLayout = adsInnerLayout;
        this.adsLayout = adsLayout;
        this.editorLayout = editorLayout;
        this.editorImg = editorImg;
        this.toolbar = toolbar;
        this.toolbarTitleTxtv = toolbarTitleTxtv;
        this.translatorLayout = translatorLayout;
        this.translatorImg = translatorImg;
    }
}
