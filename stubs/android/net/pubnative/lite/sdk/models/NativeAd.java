// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.models.NativeAd), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package net.pubnative.lite.sdk.models;

import android.view.View;

public final class NativeAd {
    private NativeAd() {
    }

    public void onNativeClick(View view) {
    }
}
