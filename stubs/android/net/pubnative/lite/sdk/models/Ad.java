// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.models.Ad), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package net.pubnative.lite.sdk.models;

import android.view.View;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class Ad {
    private Ad() {
    }

    public static void b(PNAPIContentInfoView target, ContentInfoIconAction action, View view) {
    }

    public static void d(PNAPIContentInfoView target, ContentInfoIconAction action, View view) {
    }
}
