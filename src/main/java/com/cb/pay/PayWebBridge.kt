/*
 * Exposes methods that the payment page's JavaScript can call, and forwards them to the hosting
 * pay activity. The activity is held through a weak reference, so the bridge does not keep a
 * finished activity alive. Pay results and close requests go through ThreadPool.execute, while
 * scheme registration runs directly on the calling bridge thread.
 */
package com.cb.pay

import android.webkit.JavascriptInterface
import com.library.common.handler.ThreadPool
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

abstract class PayWebBridge(activity: WebviewPayActivity) {

    val activityRef = WeakReference<WebviewPayActivity>(activity)

    @JavascriptInterface
    fun onPayResult(json: String) {
        ThreadPool.execute {
            if (json.isEmpty()) return@execute
            try {
                val result = JSONObject(json)
                // optInt returns 0 when "result" is missing or not numeric, so the JSON {} reports
                // step 0.
                val status = result.optInt("result")
                activityRef.get()?.onPayStep(status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun registerExternalPayAppScheme(jsonSt: String?) {
        if (jsonSt.isNullOrEmpty()) return
        try {
            val jsonArray = JSONArray(jsonSt)
            if (jsonArray.length() > 0) {
                for (index in 0 until jsonArray.length()) {
                    // Every element is appended as it is and duplicates are kept. If the activity
                    // has been collected, the value is dropped silently.
                    val scheme = jsonArray.optString(index)
                    activityRef.get()?.externalPayAppSchemesLazy?.value?.add(scheme)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun closeView() {
        ThreadPool.execute {
            activityRef.get()?.finish()
        }
    }
}
