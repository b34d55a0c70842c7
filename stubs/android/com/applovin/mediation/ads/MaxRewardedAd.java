// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxRewardedAd): the rewarded ad of one unit id, shown
// over the activity last given to getInstance; see
// FullscreenAd for what loading and showing do here. When a shown ad is closed the video counts as watched: the
// listener hears onRewardedVideoStarted on show, then onRewardedVideoCompleted and onUserRewarded (an empty reward:
// the stand-in decides no amount) before onAdHidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private static final MaxReward EMPTY_REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    };

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            instances.put(adUnitId, ad);
        }
        ad.context = context;
        return ad;
    }

    @Override
    MaxAdFormat format() {
        return MaxAdFormat.REWARDED;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
        }
    }

    @Override
    void onClosed(MaxAd ad) {
        if (listener instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
            rewardedListener.onRewardedVideoCompleted(ad);
            rewardedListener.onUserRewarded(ad, EMPTY_REWARD);
        }
    }
}
