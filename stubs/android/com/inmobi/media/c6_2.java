// Stand-in for InMobi (com.inmobi.media.c6_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.inmobi.media;

public final class c6_2 {
    private c6_2() {
    }

    public static void b(c6_2 target) {
    }
}
