// Stand-in for AppLovin (com.applovin.impl.mediation.debugger.ui.a.e_2), an ad SDK that isn't here:
// a type the app's merged click and task dispatchers name. Nothing here makes one, so the branches that reach it
// never run; its handlers do nothing.
package com.applovin.impl.mediation.debugger.ui.a;

import android.view.View;

public final class e_2 {
    private e_2() {
    }

    public static void a(e_2 target, View view) {
    }

    public static void b(e_2 target, View view) {
    }
}
