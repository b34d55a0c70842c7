// Stand-in for Vungle (com.vungle.ads.VungleError), an ad SDK that isn't here:
// a type the app's merged runnables name; nothing here makes one.
package com.vungle.ads;

public final class VungleError {
    private VungleError() {
    }
}
