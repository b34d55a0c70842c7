// Stand-in for Chartboost (com.chartboost.sdk.impl.w2_2), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.callbacks.StartCallback;

public final class w2_2 {
    private w2_2() {
    }

    public static void a(w2_2 target, String location, String placement, StartCallback callback) {
    }
}
