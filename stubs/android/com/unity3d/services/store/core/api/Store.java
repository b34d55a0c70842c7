// Stand-in for Unity Ads (com.unity3d.services.store.core.api.Store), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.unity3d.services.store.core.api;

public final class Store {
    private Store() {
    }

    public static void a(int value, String name) {
    }
}
