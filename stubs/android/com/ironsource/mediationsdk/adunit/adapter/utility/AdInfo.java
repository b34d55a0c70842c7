// Stand-in for ironSource (com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo), an ad SDK that isn't here:
// a type the app's merged dispatchers name; nothing here makes one.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
    private AdInfo() {
    }
}
