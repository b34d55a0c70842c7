// Stand-in for ironSource (com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class LevelPlayNativeAd {
    private LevelPlayNativeAd() {
    }

    public static void f(LevelPlayNativeAd target, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo info) {
    }
}
