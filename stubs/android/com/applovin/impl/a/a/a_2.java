// Stand-in for AppLovin (com.applovin.impl.a.a.a_2), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.applovin.impl.a.a;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void f(a_2 target, View view) {
    }
}
