// Stand-in for AppLovin (com.applovin.impl.mediation.ads.MaxAdViewImpl), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.b.b_2;

public final class MaxAdViewImpl {
    private MaxAdViewImpl() {
    }

    public static void l(MaxAdViewImpl target, b_2 value) {
    }
}
