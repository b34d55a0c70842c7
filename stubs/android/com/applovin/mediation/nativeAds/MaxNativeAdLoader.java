// Stand-in for AppLovin MAX (com.applovin.mediation.nativeAds.MaxNativeAdLoader): loads a native ad for a unit id.
// No ad network is reached: loadAd hands the listener (on the main thread) a placeholder ad in a MaxNativeAdView;
// a click on that view reaches onNativeAdClicked. A destroyed loader delivers nothing.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            MaxAd ad = new PlaceholderAd(adUnitId, MaxAdFormat.NATIVE, SystemClock.elapsedRealtime() - start);
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.render(new MaxNativeAd("Ad"));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNativeAdClicked(ad);
                }
            });
            if (listener != null) {
                listener.onNativeAdLoaded(view, ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
