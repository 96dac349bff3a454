// Stand-in for the outside ad SDK (an ad service is not rebuilt here): the native ad loader. No
// native ad is ever had, so every load reports no fill to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * Both arguments are ignored here, while the real builder uses them for its requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener would get a loaded native ad; none is ever loaded, so it is not kept.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
