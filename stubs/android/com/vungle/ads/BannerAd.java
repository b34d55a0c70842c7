// Stand-in for Vungle (com.vungle.ads.BannerAd), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.vungle.ads;

public final class BannerAd {
    private BannerAd() {
    }

    public static void c(BannerAd target, VungleError error) {
    }
}
