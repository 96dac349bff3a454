// Stand-in for the outside ad SDK (an ad service is not rebuilt here): the banner sizes the app
// names, under their short names.
package com.google.android.gms.ads;

public class AdSize {
    // Banner.
    public static final AdSize a = new AdSize();
    // Large banner.
    public static final AdSize c = new AdSize();
    // Medium rectangle.
    public static final AdSize e = new AdSize();

    private AdSize() {
    }
}
