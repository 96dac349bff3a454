/*
 * Receives a native ad once it has loaded and builds its view from the banner-style layout. The
 * view is filled through AdUtils.populateNativeAdView and swapped into the shared container. The
 * enclosing CardView is then shown and its progress bar hidden, so the container's parent must be
 * that CardView.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltano.locker.R;

class NativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final AdUtils helper;
    final Context context;
    final RelativeLayout container;

    NativeAdLoader(AdUtils nativeAdHelper, Context context, RelativeLayout relativeLayout) {
        this.helper = nativeAdHelper;
        this.context = context;
        this.container = relativeLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // 3dp padding around the ad.
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // At density 2.0 this gives (int)(6 + 0.5) = 6 px, the same rounding that AdUtils.dpToPx
        // uses.
        container.setPadding(padding, padding, padding, padding);
        ((CardView) container.getParent()).setVisibility(View.VISIBLE);
        // Inflate the banner-style native ad layout.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_layout_banner, null);
        // Fill the ad view with the ad's assets.
        helper.populateNativeAdView(nativeAd, unifiedNativeAdView);
        // Place the ad view into the container.
        container.removeAllViews();
        // The view was inflated without a root, so it carries no layout params. RelativeLayout
        // therefore gives it default wrap_content params here.
        container.addView(unifiedNativeAdView);
        ((CardView) container.getParent()).findViewById(R.id.progressBarAd).setVisibility(View.GONE);
    }
}
