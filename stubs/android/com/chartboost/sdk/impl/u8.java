// Stand-in for Chartboost (com.chartboost.sdk.impl.u8), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.chartboost.sdk.impl;

public final class u8 {
    private u8() {
    }

    public static void a(u8 target) {
    }
}
