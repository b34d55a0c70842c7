// Stand-in for AppLovin (com.applovin.impl.sdk.AppLovinAdServiceImpl), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.applovin.impl.sdk;

import com.applovin.impl.adview.activity.click.a_2;

public final class AppLovinAdServiceImpl {
    private AppLovinAdServiceImpl() {
    }

    public static void a(AppLovinAdServiceImpl target, a_2 value) {
    }
}
