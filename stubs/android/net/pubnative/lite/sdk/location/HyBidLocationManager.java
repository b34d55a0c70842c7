// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.location.HyBidLocationManager), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package net.pubnative.lite.sdk.location;

public final class HyBidLocationManager {
    private HyBidLocationManager() {
    }

    public static void b(HyBidLocationManager target) {
    }
}
