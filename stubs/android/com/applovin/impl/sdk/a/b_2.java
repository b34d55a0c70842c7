// Stand-in for AppLovin (com.applovin.impl.sdk.a.b_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.sdk.a;

public final class b_2 {
    private b_2() {
    }

    public static void d(b_2 target) {
    }
}
