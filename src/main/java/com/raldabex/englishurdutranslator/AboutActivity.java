/*
 * Shows the About screen: createContentView inflates the layout and builds an AboutBinding from
 * three required views, and setupViews then configures the toolbar from that binding and logs a
 * screen view to Firebase Analytics.
 */
package com.raldabex.englishurdutranslator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import core.app.ui.BaseActivity;
import core.app.ui.NavigationClickListener;
import app.translator.ui.databinding.AboutBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends BaseActivity {

    public AboutBinding binding;


    @Override
    public View createContentView() {
        // id always holds the view being looked up, so when a lookup fails the exception names the
        // first missing view; a missing toolbar, for example, leaves id at R.id.toolbar and the
        // message carries its resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        int id = R.id.img_about;
        ImageView imgAbout = view.findViewById(R.id.img_about);
        if (imgAbout != null) {
            id = R.id.toolbar;
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                id = R.id.tv_app_name;
                TextView tvAppName = view.findViewById(R.id.tv_app_name);
                if (tvAppName != null) {
                    // The layout's root must be a RelativeLayout; any other root type throws
                    // ClassCastException here.
                    RelativeLayout rootView = (RelativeLayout) view;
                    binding = new AboutBinding(rootView, imgAbout, toolbar, tvAppName);
                    return rootView;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Depends on binding from createContentView; if that has not run, binding.toolbar throws
     * NullPointerException.
     */
    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        // The action bar title is cleared and the text is set on the toolbar itself instead, with
        // the action bar lookup guarded against null.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(R.string.about_us);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));


        // The view is logged as a VIEW_ITEM event whose ITEM_NAME is the fixed label of this
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "About Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Nothing to prepare here; all setup happens in createContentView and setupViews.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }


}
