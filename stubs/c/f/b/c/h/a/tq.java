package c.f.b.c.h.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import c.f.b.c.a.v.a_2;

/*
 * Stand-in for the Google Mobile Ads SDK under the obfuscated names that AppOpenManager calls
 * (the SDK is an ad service and is not served). Every load answers with a placeholder ad; showing
 * it reports shown, then dismissed.
 */

/** The ad manager: V2 sets the orientation, j3 the load callback, a0 loads. */
public class tq {
    private final String adUnitId;
    private gj loadCallback;

    public tq(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void V2(dp orientation) throws RemoteException {
    }

    public void j3(gj callback) throws RemoteException {
        loadCallback = callback;
    }

    /** Answers on the main thread with a placeholder ad, as the service answers a fill. */
    public void a0(ks request) throws RemoteException {
        final gj callback = loadCallback;
        Log.d("Ads", "placeholder ad for " + adUnitId);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.callback.b(new a_2()));
        }
    }
}
