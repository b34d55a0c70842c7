// Stand-in for ironSource (com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData), an ad SDK that isn't here:
// a type the app's merged dispatchers name; nothing here makes one.
package com.ironsource.mediationsdk.ads.nativead;

public final class AdapterNativeAdData {
    private AdapterNativeAdData() {
    }
}
