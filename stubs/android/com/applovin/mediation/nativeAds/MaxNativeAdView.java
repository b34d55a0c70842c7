// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdView): the view a native ad is shown in;
// here it shows the ad's title.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    final TextView titleView;

    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void render(MaxNativeAd nativeAd) {
        titleView.setText(nativeAd.getTitle());
    }

    /** A click on an ad asset: goes to the ad network, which isn't here. */
    public static void b(MaxNativeAd nativeAd, View view) {
    }
}
