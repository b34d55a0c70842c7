// Stand-in for InMobi (com.inmobi.media.s4_2), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.inmobi.media;

import android.view.View;

public final class s4_2 {
    private s4_2() {
    }

    public static void a(s4_2 target, View view) {
    }
}
