// Stand-in for AppLovin (com.applovin.impl.mediation.b.f_2), an ad SDK that isn't here:
// a type the app's merged runnables name; nothing here makes one.
package com.applovin.impl.mediation.b;

public final class f_2 {
    private f_2() {
    }
}
