// Stand-in for AppLovin (com.applovin.impl.adview.activity.b.a_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.adview.activity.b;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void e(a_2 target, View view) {
    }
}
