// Stand-in for AppLovin (com.applovin.impl.a.a.b.a.c_2), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.applovin.impl.a.a.b.a;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    public static void a(c_2 target, View view) {
    }
}
