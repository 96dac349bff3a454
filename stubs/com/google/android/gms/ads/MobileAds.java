// Stand-in for the outside ad SDK (an ad service is not rebuilt here): only the members the app
// calls. There is no ad server, so there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() { }

    public static void initialize(Context context, String appId) {
    }
}
