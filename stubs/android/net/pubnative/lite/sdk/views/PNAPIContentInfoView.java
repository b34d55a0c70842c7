// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.views.PNAPIContentInfoView), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package net.pubnative.lite.sdk.views;

import android.view.View;

public final class PNAPIContentInfoView {
    private PNAPIContentInfoView() {
    }

    public static void a(PNAPIContentInfoView target, View view) {
    }

    public static void b(PNAPIContentInfoView target, View view) {
    }

    public void closeLayout() {
    }
}
