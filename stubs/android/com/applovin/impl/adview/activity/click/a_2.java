// Stand-in for AppLovin (com.applovin.impl.adview.activity.click.a_2), an ad SDK that isn't here:
// a type the app's merged runnables name; nothing here makes one.
package com.applovin.impl.adview.activity.click;

public final class a_2 {
    private a_2() {
    }
}
