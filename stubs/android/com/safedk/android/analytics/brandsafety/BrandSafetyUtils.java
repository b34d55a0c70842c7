// Stand-in for SafeDK's brand-safety monitor (com.safedk.android.analytics.brandsafety.BrandSafetyUtils): SafeDK's
// ad-monitoring SDK isn't here, so an ad click it would watch is not recorded.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackageName) {
    }
}
