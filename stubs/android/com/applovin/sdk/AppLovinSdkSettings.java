// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkSettings): the SDK's settings.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
