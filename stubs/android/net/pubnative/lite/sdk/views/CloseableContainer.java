// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.views.CloseableContainer), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package net.pubnative.lite.sdk.views;

import android.view.View;

public final class CloseableContainer {
    private CloseableContainer() {
    }

    public static void a(CloseableContainer target, View view) {
    }
}
