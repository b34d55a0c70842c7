// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android.ThinkingAnalyticsSDK): gives the device a
// distinct id, accepts the events the app sends and sends nothing; ThinkingData's server can't be reached here.
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class ThinkingAnalyticsSDK {
    private final String distinctId = UUID.randomUUID().toString();

    private ThinkingAnalyticsSDK() {
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return new ThinkingAnalyticsSDK();
    }

    public void login(String accountId) {
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void enableThirdPartySharing(int types) {
    }

    public void user_set(JSONObject properties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void track(TDUpdatableEvent event) {
    }
}
