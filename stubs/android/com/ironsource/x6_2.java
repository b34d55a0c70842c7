// Stand-in for ironSource (com.ironsource.x6_2), an ad SDK that isn't here: a type the app's merged click dispatcher
// names. Nothing here makes one, so the branch that reaches it never runs; its handler does nothing.
package com.ironsource;

import android.view.View;

public final class x6_2 {
    private x6_2() {
    }

    public static final class b_2 {
        private b_2() {
        }
    }

    public static void b(x6_2 target, b_2 argument, View view) {
    }
}
