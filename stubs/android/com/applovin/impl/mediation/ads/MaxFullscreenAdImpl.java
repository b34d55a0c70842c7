// Stand-in for AppLovin (com.applovin.impl.mediation.ads.MaxFullscreenAdImpl), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.mediation.ads;

public final class MaxFullscreenAdImpl {
    private MaxFullscreenAdImpl() {
    }

    public static void l(MaxFullscreenAdImpl target) {
    }
}
