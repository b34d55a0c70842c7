// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAdWaterfallInfo): the networks asked for an ad.
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    String getName();

    List<MaxNetworkResponseInfo> getNetworkResponses();
}
