// Part of the AppLovin MAX stand-in: what an interstitial and a rewarded ad share. loadAd makes a placeholder ad ready
// (on the main thread, as the SDK calls back); showAd shows it as a full-screen dialog over the activity with a
// "Close" button, and closing it hides the ad. No ad network is reached here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    final String adUnitId;
    Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loading;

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

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        if (loadedAd != null || loading) {
            return;
        }
        loading = true;
        long start = SystemClock.elapsedRealtime();
        main.post(() -> {
            loading = false;
            loadedAd = new PlaceholderAd(adUnitId, format(), SystemClock.elapsedRealtime() - start);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd() {
        MaxAd ad = loadedAd;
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
        loadedAd = null;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            onShown(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        dialog.setOnDismissListener(d -> {
            onClosed(ad);
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
        dialog.show();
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
