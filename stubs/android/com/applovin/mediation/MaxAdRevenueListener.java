// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAdRevenueListener): an ad's paid impression.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
