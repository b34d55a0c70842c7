// Stand-in for Unity Ads (com.unity3d.services.banners.view.ScarBannerContainer), an ad SDK that isn't here:
// a type the app's merged runnables and click dispatchers name. Nothing here makes one, so the branches that reach
// it never run; its handlers do nothing.
package com.unity3d.services.banners.view;

public final class ScarBannerContainer {
    private ScarBannerContainer() {
    }

    public static void a(ScarBannerContainer target) {
    }
}
