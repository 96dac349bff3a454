/*
 * Listens to the native-ad request and, when that request fails, loads a large banner in its
 * place. It passes itself, and with it the shared container, to BannerAdListener, which attaches
 * the banner only once it has loaded.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class BannerAdLoader extends AdListener {
    final AdUtils helper;
    final Context context;
    final RelativeLayout container;

    BannerAdLoader(AdUtils nativeAdHelper, Context context, RelativeLayout relativeLayout) {
        this.helper = nativeAdHelper;
        this.context = context;
        this.container = relativeLayout;
    }

    // The native ad could not be loaded, so a banner is loaded in its place.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdView adView = new AdView(this.context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        // BannerAdListener reaches the container through this loader's field, so the banner is
        // placed in the same RelativeLayout the native ad was meant for.
        adView.setAdListener(new BannerAdListener(this, adView));
        adView.loadAd(adRequest);
    }
}
