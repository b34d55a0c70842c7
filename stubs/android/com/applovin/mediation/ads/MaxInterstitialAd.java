// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxInterstitialAd): an interstitial ad for one unit id; see
// FullscreenAd for what loading and showing do here.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    @Override
    MaxAdFormat format() {
        return MaxAdFormat.INTERSTITIAL;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
