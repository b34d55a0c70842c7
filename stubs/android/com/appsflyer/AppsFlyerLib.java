// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): gives the install a stable id, accepts the
// other calls the app makes and sends nothing; AppsFlyer's server can't be reached here, so no conversion data arrives.
package com.appsflyer;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final String appsFlyerUid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void setCustomerUserId(String id) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setAndroidIdData(String id) {
    }

    public String getAppsFlyerUID(Context context) {
        return appsFlyerUid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
