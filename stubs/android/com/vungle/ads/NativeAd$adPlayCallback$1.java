// Stand-in for Vungle (com.vungle.ads.NativeAd$adPlayCallback$1), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.vungle.ads;

public final class NativeAd$adPlayCallback$1 {
    private NativeAd$adPlayCallback$1() {
    }

    public static void b(NativeAd target, VungleError error) {
    }
}
