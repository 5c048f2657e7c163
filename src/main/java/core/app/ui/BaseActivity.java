package core.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.translator.helper.AppState;
import core.app.ads.AdsManager;

/**
 * Base of the app's screens. onCreate sets the view from createContentView, then calls init,
 * setupViews and initData in that order; a screen that finishes in init skips the rest.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public AdsManager interstitialAd;
    public AdsManager adsManager;
    public boolean waitingForAd = false;
    public boolean hasPendingAction = false;

    public abstract View createContentView();

    public void init(Bundle savedInstanceState) {
    }

    public abstract void setupViews(Bundle savedInstanceState);

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself, kept for helpers that take a Context.
        context = this;
        // The content view is set before init, so init can already find views.
        setContentView(createContentView());
        init(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setupViews(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * AppOpenManager reads currentActivity during ON_START, so it must already point to this
     * screen.
     */
    @Override
    protected void onStart() {
        // Set before super.onStart, which is where the process's ON_START reaches AppOpenManager.
        AppState.currentActivity = this;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, since a newer screen's onStart may already have
        // replaced it.
        if (AppState.currentActivity == this) {
            AppState.currentActivity = null;
        }
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
