/*
 * Holds a single static interstitial ad and a static tag string. loadInterstitial replaces the
 * stored ad with a new one and starts loading it. getInterstitial returns the latest ad, which is
 * null before the first load and may still be loading.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private static AdManager instance;
    static InterstitialAd interstitial;
    static String tag = "Locker";

    static public InterstitialAd getInterstitial() {
        return interstitial;
    }

    static public InterstitialAd loadInterstitial(Context context) {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(interstitialRequest);
        return interstitial;
    }

    static public void setTag(String tag) {
        AdManager.tag = tag;
    }

    static public String getTag() {
        return tag;
    }

    /**
     * Created lazily on the first call. The instance carries no state, since every field is
     * static.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
