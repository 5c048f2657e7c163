package core.app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.app.listener.AdListener;
import core.app.util.AppHelper;

import c.f.b.c.a.l;
import c.f.b.c.a.m;
import c.f.b.c.a.v.a_2;
import c.f.b.c.h.a.js;
import c.f.b.c.h.a.ks;
import c.f.b.c.h.a.mp;
import c.f.b.c.h.a.n40;
import c.f.b.c.h.a.tq;
import c.f.b.c.h.a.wo;
import c.f.b.c.h.a.xo;
import c.f.b.c.h.a.yp;

import com.raldabex.englishurdutranslator.R;

/**
 * One screen's ads: an interstitial (adUnitId, events to listener), and a banner or native ad in a
 * placeholder (events to AppHelper's adListener, the listener of the screen in front).
 */
public class AdsManager {
    /**
     * These values reach AdListener calls. 1 is left for app-open ads.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_INTERSTITIAL = 3;

    public final Context context;
    public String adUnitId;
    public AdListener listener;
    /** Milliseconds between loadInterstitial and the request. */
    public long loadDelay = 0;
    public int loadAttempts = 0;

    /**
     * Holds at most one loaded interstitial. showInterstitial takes it and clears it.
     */
    private a_2 interstitial;
    private FrameLayout placeholder;
    /**
     * Bound to the main looper, so delayed requests start on the main thread and destroy can
     * cancel them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdsManager(Context context) {
        this.context = context;
    }

    /** Also loads a banner into the placeholder. */
    public AdsManager(Context context, FrameLayout placeholder) {
        this(context);
        this.placeholder = placeholder;
        // The banner is requested at once. Its answer lands only while this placeholder is still
        // current.
        loadInto(context.getString(R.string.admob_banner_id), TYPE_BANNER, placeholder,
                ViewGroup.LayoutParams.WRAP_CONTENT, Color.LTGRAY, Color.BLACK);
    }

    public void loadInterstitial() {
        // Counted when the load is scheduled, not when it succeeds.
        loadAttempts++;
        // Posted even when loadDelay is 0, so the request always starts on a later main-loop turn.
        handler.postDelayed(() -> request(adUnitId, new a_2.a_3() {
            @Override
            public void b(a_2 ad) {
                interstitial = ad;
                // onAdFinished fires on success and on failure alike, so this call alone does not
                // tell which happened.
                if (listener != null) listener.onAdFinished(TYPE_INTERSTITIAL);
            }

            @Override
            public void a(m loadAdError) {
                if (listener != null) listener.onAdFinished(TYPE_INTERSTITIAL);
            }
        }), loadDelay);
    }

    /**
     * Shows the loaded interstitial; without one the listener hears onAdDismissed at once, so what
     * waits for the ad goes on.
     */
    public void showInterstitial() {
        // Taken and cleared first, so an interstitial is shown at most once.
        final a_2 ad = interstitial;
        interstitial = null;
        // A context that is not an Activity cannot host the ad, so that case counts as dismissed.
        if (ad == null || !(context instanceof Activity)) {
            if (listener != null) listener.onAdDismissed(TYPE_INTERSTITIAL);
            return;
        }
        // Of these callbacks, c reports shown, while a and b both report dismissed. Whatever waits
        // on dismissal therefore goes on after an error too.
        ad.a(new l() {
            @Override
            public void c() {
                report(true);
            }

            @Override
            public void a() {
                report(false);
            }

            @Override
            public void b(c.f.b.c.a.a_2 adError) {
                report(false);
            }
        });
        ad.b((Activity) context);
    }

    private void report(boolean shown) {
        // Each event goes to the screen's listener and to AppHelper's appOpenListener. Either may
        // be null.
        for (AdListener each : new AdListener[]{listener, AppHelper.getInstance().appOpenListener}) {
            if (each != null && shown) each.onAdShown(TYPE_INTERSTITIAL);
            if (each != null && !shown) each.onAdDismissed(TYPE_INTERSTITIAL);
        }
    }

    public void loadNativeAd(String unitId, String size, FrameLayout placeholder) {
        loadNativeAd(unitId, size, placeholder, Color.LTGRAY, Color.BLACK, Color.BLUE, Color.WHITE);
    }

    /**
     * Loads a native ad of the named size (a dimen) into the placeholder, drawn in the given
     * background, text, accent and call-to-action text colours.
     */
    public void loadNativeAd(String unitId, String size, FrameLayout placeholder, int background, int text,
                             int accent, int actionText) {
        // Replaced first, so any answer still pending for an earlier placeholder is dropped.
        this.placeholder = placeholder;
        // size names a dimen resource looked up at run time. An unknown name gives 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int sizeId = context.getResources().getIdentifier(size, "dimen", context.getPackageName());
        loadInto(unitId, TYPE_NATIVE, placeholder, context.getResources().getDimensionPixelSize(sizeId), background, text);
    }

    public void destroyNativeAd() {
        // Empties the view but keeps the placeholder, so a pending load can still fill it.
        if (placeholder != null) placeholder.removeAllViews();
    }

    /** Drops the interstitial and the placeholder for good, so no late answer shows an ad. */
    public void destroy() {
        placeholder = null;
        interstitial = null;
        listener = null;
        // A null token removes every posted callback, a pending delayed load included.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadInto(String unitId, final int type, final FrameLayout into, final int height,
                          final int background, final int text) {
        request(unitId, new a_2.a_3() {
            @Override
            public void b(a_2 ad) {
                // A placeholder that was destroyed or handed to a later ad takes no late answer.
                if (placeholder != into) return;
                TextView view = new TextView(context);
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(background);
                view.setTextColor(text);
                into.removeAllViews();
                // Height is WRAP_CONTENT for banners and the dimen's pixel size for native ads.
                into.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // Read when the answer arrives, so the screen in front at that moment hears it,
                // not necessarily the one that asked.
                AdListener screen = AppHelper.getInstance().adListener;
                if (screen != null) screen.onAdLoaded(type);
            }

            @Override
            public void a(m loadAdError) {
                // Failures are reported even after the placeholder has changed.
                AdListener screen = AppHelper.getInstance().adListener;
                if (screen != null) screen.onAdFailed(type);
            }
        });
    }

    private void request(String unitId, a_2.a_3 callback) {
        try {
            tq manager = (tq) new mp(yp.a.c, context, xo.l(), unitId, new n40()).d(context, false);
            manager.j3(new c.f.b.c.h.a.gj(callback, unitId));
            manager.a0(wo.a.a(context, new ks(new js())));
        } catch (RemoteException e) {
            c.f.b.c.c.a_2.Y1("#007 Could not call remote method.", e);
        }
    }
}
