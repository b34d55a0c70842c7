// Stand-in for AppLovin MAX (com.applovin.mediation.MaxError): why an ad failed to load or show.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
