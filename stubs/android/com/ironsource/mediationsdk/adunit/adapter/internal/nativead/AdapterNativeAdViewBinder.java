// Stand-in for ironSource (com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder), an ad SDK that isn't here:
// a type the app's merged dispatchers name; nothing here makes one.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public final class AdapterNativeAdViewBinder {
    private AdapterNativeAdViewBinder() {
    }
}
