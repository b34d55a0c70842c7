// Stand-in for AppLovin (com.applovin.impl.adview.activity.b.e_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.adview.activity.b;

public final class e_2 {
    private e_2() {
    }

    public static void q(e_2 target) {
    }
}
