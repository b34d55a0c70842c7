// Stand-in for AppLovin (com.applovin.exoplayer2.ui.d_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.exoplayer2.ui;

public final class d_2 {
    private d_2() {
    }

    public static void a(d_2 target) {
    }
}
