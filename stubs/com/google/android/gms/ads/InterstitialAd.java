// Stand-in for the outside ad SDK (an ad service is not rebuilt here): a full-screen ad. It
// never loads: every load reports no fill to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad: reports no fill.
     */
    public void loadAd(AdRequest request) {
        // The ad unit id is not checked here; the real loadAd throws when none was set.
        AdListener.postNoFill(adListener);
    }

    /**
     * Sets the listener.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Whether an ad is loading: never.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * Shows the ad; with none loaded it does nothing.
     */
    public void show() {
    }
}
