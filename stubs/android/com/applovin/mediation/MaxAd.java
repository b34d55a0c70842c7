// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAd): a loaded ad and what the app reads of it.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    String getDspName();

    String getDspId();

    double getRevenue();

    long getRequestLatencyMillis();

    MaxAdWaterfallInfo getWaterfall();
}
