// Stand-in for PubNative HyBid (net.pubnative.lite.sdk.models.ContentInfoIconAction), an ad SDK that isn't here:
// a type the app's merged dispatchers name; nothing here makes one.
package net.pubnative.lite.sdk.models;

public final class ContentInfoIconAction {
    private ContentInfoIconAction() {
    }
}
