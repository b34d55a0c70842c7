// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkConfiguration): what the SDK learnt at start; the country
// is the device locale's, as no AppLovin server answers here.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
