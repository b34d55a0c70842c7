// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.viewability.ViewabilityManager), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package net.pubnative.lite.sdk.viewability;

import android.app.Application;

public final class ViewabilityManager {
    private ViewabilityManager() {
    }

    public static void a(ViewabilityManager target, Application application) {
    }
}
