// Stand-in for InMobi (com.inmobi.media.a_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.inmobi.media;

public final class a_2 {
    private a_2() {
    }

    public static void b(a_2 target) {
    }
}
