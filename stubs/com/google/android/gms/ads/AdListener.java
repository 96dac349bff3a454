// Stand-in for the outside ad SDK (an ad service is not rebuilt here): the ad listener. With
// no ad server only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
    /**
     * The ad was closed.
     */
    public void onAdClosed() {
    }

    public void c() {
    }

    /**
     * The ad was loaded.
     */
    public void onAdLoaded() {
    }

    public void e() {
    }

    public void H() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Tells the listener, if any, on the main looper that no ad was had.
     */
    static void postNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
