// Stand-in for AppLovin (com.applovin.impl.mediation.d.a_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.mediation.d;

import com.applovin.impl.mediation.b.f_2;

public final class a_2 {
    private a_2() {
    }

    public static void c(a_2 target, f_2 value) {
    }
}
