// Stand-in for the outside ad SDK (an ad service is not rebuilt here): a native ad. Nothing
// makes one here, since no ad server exists.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {
    /**
     * The call to action, or null.
     */
    public abstract String getCallToAction();

    /**
     * The headline.
     */
    public abstract String getHeadline();

    /**
     * The icon, or null.
     */
    public abstract Image getIcon();

    public abstract static class Image {
        /**
         * The image as a drawable.
         */
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
