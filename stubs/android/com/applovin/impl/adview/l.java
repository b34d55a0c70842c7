// Stand-in for AppLovin (com.applovin.impl.adview.l), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.adview;

import android.content.ComponentName;

public final class l {
    private l() {
    }

    public static void e(l target, ComponentName name) {
    }
}
