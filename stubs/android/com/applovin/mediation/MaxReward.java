// Stand-in for AppLovin MAX (com.applovin.mediation.MaxReward): the reward a rewarded ad reports.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
