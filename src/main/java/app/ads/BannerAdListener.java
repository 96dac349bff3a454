/*
 * Receives the events of the fallback banner built by BannerAdLoader. On a successful load it
 * swaps the banner into the shared container, shows the enclosing CardView and hides its progress
 * bar. On a failure it hides the whole card.
 */
package app.ads;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.daltano.locker.R;

class BannerAdListener extends AdListener {
    final BannerAdLoader banner;
    final AdView adView;

    BannerAdListener(BannerAdLoader bannerAdLoader, AdView adView) {
        this.banner = bannerAdLoader;
        this.adView = adView;
    }

    @Override
    public void c() {
    }

    @Override
    public void onAdLoaded() {
        // Clearing first detaches any earlier placement of this same AdView, because adding a view
        // that still has a parent throws IllegalStateException. It also removes any other content
        // from the container.
        this.banner.container.removeAllViews();
        this.banner.container.addView(this.adView);
        ((CardView) this.banner.container.getParent()).setVisibility(View.VISIBLE);
        ((CardView) this.banner.container.getParent()).findViewById(R.id.progressBarAd).setVisibility(View.GONE);
    }

    @Override
    public void e() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ((CardView) this.banner.container.getParent()).setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void H() {
    }
}
