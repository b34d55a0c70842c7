// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAd): a native ad's assets.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title;

    public MaxNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
