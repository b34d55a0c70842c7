// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustConfig): the settings Adjust starts with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_INDIA = "url_strategy_india";

    /**
     * Keeps none of its arguments, unlike Adjust's AdjustConfig, which stores them.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setUrlStrategy(String urlStrategy) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
