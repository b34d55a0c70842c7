// Part of the AppLovin MAX stand-in: the full-screen page a shown interstitial or rewarded ad runs in (as the SDK
// shows its ads in an activity of its own). It shows a placeholder "Ad" (a tap is a click) and a "Close" button;
// finishing the page, by that button or by the app, closes the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FullscreenAdActivity extends Activity {
    static final String AD_UNIT_ID = "ad_unit_id";

    private FullscreenAd ad;
    private boolean displayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullscreenAd.SHOWING.get(getIntent().getStringExtra(AD_UNIT_ID));
        if (ad == null) {
            super.finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(this);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        text.setOnClickListener(v -> ad.clicked());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !displayed) {
            displayed = true;
            ad.displayed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (ad != null) {
            FullscreenAd closing = ad;
            ad = null;
            closing.closed();
        }
    }
}
