// Part of the AppLovin MAX stand-in: what an interstitial and a rewarded ad share. loadAd makes a placeholder ad ready
// (on the main thread, as the SDK calls back) for every ad object of that unit id; showAd opens FullscreenAdActivity, the ad's own full-screen page with a
// "Close" button; the page on top counts as displayed, and closing it hides the ad. No ad network is reached here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAd {
    private final String adUnitId;
    Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd shownAd;
    /** The loaded ads by format and unit id: every ad object of a unit sees the ad that one of them loaded. */
    private static final Map<String, MaxAd> LOADED = new HashMap<>();
    /** The ads whose screen is open, by unit id (FullscreenAdActivity finds its ad here). */
    static final Map<String, FullscreenAd> SHOWING = new HashMap<>();
    private boolean loading;

    public String getAdUnitId() {
        return adUnitId;
    }

    FullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    abstract MaxAdFormat format();

    /** Called after onAdDisplayed. */
    void onShown(MaxAd ad) {
    }

    /** Called when the shown ad closes, before onAdHidden. */
    void onClosed(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    private String key() {
        return format().getLabel() + "/" + adUnitId;
    }

    public boolean isReady() {
        return LOADED.containsKey(key());
    }

    public void loadAd() {
        if (isReady() || loading) {
            return;
        }
        loading = true;
        long start = SystemClock.elapsedRealtime();
        main.post(() -> {
            loading = false;
            MaxAd loadedAd = new PlaceholderAd(adUnitId, format(), SystemClock.elapsedRealtime() - start);
            LOADED.put(key(), loadedAd);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd() {
        MaxAd ad = LOADED.get(key());
        Activity activity = activity(context);
        if (ad == null || activity == null || activity.isFinishing()) {
            MaxAd failed = ad != null ? ad : new PlaceholderAd(adUnitId, format(), 0);
            main.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(failed, PlaceholderAd.notReady());
                }
            });
            return;
        }
        LOADED.remove(key());
        shownAd = ad;
        SHOWING.put(adUnitId, this);
        activity.startActivity(new Intent(activity, FullscreenAdActivity.class).putExtra(FullscreenAdActivity.AD_UNIT_ID, adUnitId));
    }

    /** The ad's screen is on top: the ad counts as displayed. */
    void displayed() {
        if (listener != null) {
            listener.onAdDisplayed(shownAd);
        }
        onShown(shownAd);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shownAd);
        }
    }

    void clicked() {
        if (listener != null) {
            listener.onAdClicked(shownAd);
        }
    }

    /** The ad's screen closed: the ad is hidden. */
    void closed() {
        SHOWING.remove(adUnitId);
        MaxAd ad = shownAd;
        shownAd = null;
        onClosed(ad);
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
