// Stand-in for InMobi (com.inmobi.ads.controllers.d_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.inmobi.ads.controllers;

public final class d_2 {
    private d_2() {
    }

    public static void C(d_2 target) {
    }
}
