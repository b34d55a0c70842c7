// Stand-in for AppLovin (com.applovin.impl.sdk.m_2), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.sdk;

public final class m_2 {
    private m_2() {
    }

    public static void b(m_2 target, String value) {
    }
}
