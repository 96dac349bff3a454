// Stand-in for the outside ad SDK (an ad service is not rebuilt here): the banner sizes the
// app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    /**
     * No width or height, unlike the real sizes.
     */
    private AdSize() {
    }
}
