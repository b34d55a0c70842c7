/*
 * Receives AppsFlyer attribution callbacks and keeps only a successful conversion result, which it
 * stores in AdIdentifiers as the user_referrer string. Failures and app-open attribution are
 * ignored.
 */
package app.tracking

import app.storage.AdIdentifiers
import com.appsflyer.AppsFlyerConversionListener

class AppsFlyerListener : AppsFlyerConversionListener {
    /**
     * 下面是回调函数
     * */
    override fun onConversionDataFail(error: String) {
    }

    override fun onAppOpenAttribution(conversionData: Map<String, String>) {
    }

    override fun onAttributionFailure(error: String) {
    }

    override fun onConversionDataSuccess(conversionData: Map<String, Any?>?) {
        if (null != conversionData) {
            var afStatus = conversionData["af_status"] as String?
            var mediaSource = conversionData["media_source"] as String?
            var campaign = ""
            // Values join as status:source, for example "Non-organic:x". An empty or absent source
            // leaves "Non-organic:", and a missing status is written as "null".
            if (!mediaSource.isNullOrEmpty()) {
                campaign = "$afStatus:$mediaSource"
            } else {
                campaign = "$afStatus:"
            }
            AdIdentifiers.instance.store.put("user_referrer", campaign)
        }
    }
}
