// Stand-in for InMobi (com.inmobi.media.n4_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.inmobi.media;

public final class n4_2 {
    private n4_2() {
    }

    public static void a(n4_2 target) {
    }
}
