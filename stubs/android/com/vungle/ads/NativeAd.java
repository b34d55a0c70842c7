// Stand-in for Vungle (com.vungle.ads.NativeAd), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.vungle.ads;

import android.view.View;

public final class NativeAd {
    private NativeAd() {
    }

    public static void e(NativeAd target, View view) {
    }
}
