// Stand-in for the outside ad SDK (an ad service is not rebuilt here): only the members the app
// calls. A request carries nothing, since no ad server exists to receive it.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Reported to every listener: the request was fine but no ad was had.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() { }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
