// Stand-in for AppLovin MAX (com.applovin.mediation.MaxNetworkResponseInfo): one network's answer in the waterfall.
package com.applovin.mediation;

public interface MaxNetworkResponseInfo {
    enum AdLoadState {
        AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD
    }

    AdLoadState getAdLoadState();
}
