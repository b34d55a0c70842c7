// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.views.endcard.HyBidEndCardView), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package net.pubnative.lite.sdk.views.endcard;

import android.view.View;

public final class HyBidEndCardView {
    private HyBidEndCardView() {
    }

    public static void a(HyBidEndCardView target, View view) {
    }

    public static void b(HyBidEndCardView target, View view) {
    }
}
