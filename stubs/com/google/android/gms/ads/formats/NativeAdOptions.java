// Stand-in for the outside ad SDK (an ad service is not rebuilt here): native ad options, which
// carry nothing here.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private NativeAdOptions() { }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
