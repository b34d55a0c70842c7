// Part of the AppLovin MAX stand-in: the ad that the stand-in "loads" for a unit id. No ad network is reached here,
// so every ad is a local placeholder from network "AppLovin" that pays no revenue.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;

import java.util.Collections;
import java.util.List;

public class PlaceholderAd implements MaxAd, MaxAdWaterfallInfo, MaxNetworkResponseInfo {
    public static final String NETWORK = "AppLovin";

    private final String adUnitId;
    private final MaxAdFormat format;
    private final long requestLatencyMillis;

    public PlaceholderAd(String adUnitId, MaxAdFormat format, long requestLatencyMillis) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.requestLatencyMillis = requestLatencyMillis;
    }

    /** The error handed to the listeners when an ad is shown before it has loaded. */
    public static MaxError notReady() {
        return new MaxError() {
            @Override
            public int getCode() {
                return -24;
            }

            @Override
            public String getMessage() {
                return "Ad not ready";
            }
        };
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getDspName() {
        return null;
    }

    @Override
    public String getDspId() {
        return null;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public long getRequestLatencyMillis() {
        return requestLatencyMillis;
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return this;
    }

    @Override
    public String getName() {
        return "Default Waterfall";
    }

    @Override
    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return Collections.singletonList(this);
    }

    @Override
    public AdLoadState getAdLoadState() {
        return AdLoadState.AD_LOADED;
    }
}
