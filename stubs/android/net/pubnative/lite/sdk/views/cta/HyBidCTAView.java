// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.views.cta.HyBidCTAView), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package net.pubnative.lite.sdk.views.cta;

import android.view.View;

public final class HyBidCTAView {
    private HyBidCTAView() {
    }

    public static void a(HyBidCTAView target, View view) {
    }
}
