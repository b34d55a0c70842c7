// Stand-in for InMobi (com.inmobi.ads.controllers.e_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.inmobi.ads.controllers;

import java.util.Map;

public final class e_2 {
    private e_2() {
    }

    public static void r(e_2 target, Map<?, ?> value) {
    }

    public static void l(e_2 target, String value) {
    }
}
