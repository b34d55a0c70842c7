// Stand-in for AppLovin (com.applovin.impl.sdk.n_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.sdk;

public final class n_2 {
    private n_2() {
    }

    public static void g(n_2 target) {
    }

    public static void f(n_2 target, String value) {
    }
}
