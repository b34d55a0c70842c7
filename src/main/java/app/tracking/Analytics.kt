/*
 * Sends events, user properties, purchases and call logs to the ThinkingData and Firebase SDKs. On
 * login it also starts one attribution SDK, Adjust or AppsFlyer, chosen by
 * AppConfig.BLACK_CHANNEL. State is shared through the object's fields: every method reaches the
 * two SDK instances through ?., so an unset one is just skipped, and attributionInitialized lets
 * login start attribution at most once. The tracking methods catch their own exceptions, and
 * setUserProperties catches only JSONException, so a bad value loses the event instead of crashing
 * the caller.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.ActivityTracker
import app.AppContextHolder
import app.device.DeviceIdProvider
import app.storage.AdIdentifiers
import cn.thinkingdata.android.TDUpdatableEvent
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Analytics {
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
    @JvmField
    var thinkingSdk: ThinkingAnalyticsSDK? = null
    /**
     * Becomes true only after login has started Adjust or AppsFlyer, which blocks a second start.
     */
    @JvmField
    var attributionInitialized = false
    /**
     * login sets the Crashlytics user ID only when this differs from 4.
     */
    @JvmField
    var crashReportMode: Int = 4

    /**
     * Returns the items whose rows are completely visible, or null when they cannot be determined.
     */
    @JvmStatic
    fun getVisibleItems(recyclerView: RecyclerView, dataList: MutableList<Any?>): ArrayList<Any?>? {
        // Positions come only from linear or grid layout managers. Any other manager, or none,
        // returns null.
        var layoutManager = recyclerView.layoutManager
        var isSupported = false
        if (layoutManager is LinearLayoutManager) {
            isSupported = true
        } else if (layoutManager is GridLayoutManager) {
            isSupported = true
        }
        if (isSupported) {
            var firstVisiblePosition = RecyclerView.NO_POSITION
            var lastVisiblePosition = RecyclerView.NO_POSITION
            if (layoutManager is LinearLayoutManager) {
                firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            } else if (layoutManager is GridLayoutManager) {
                firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            if (layoutManager is LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            } else if (layoutManager is GridLayoutManager) {
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            }
            if (firstVisiblePosition != RecyclerView.NO_POSITION &&
                lastVisiblePosition != RecyclerView.NO_POSITION &&
                dataList.isNotEmpty()
            ) {
                var results = ArrayList<Any?>()
                try {
                    // The range is inclusive, so positions 2..4 copy dataList[2], [3] and [4]. If
                    // the list holds only 3 items, index 3 throws, and the whole call returns null
                    // rather than a partial list.
                    for (i in firstVisiblePosition..lastVisiblePosition) {
                        results.add(dataList[i])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
                return results
            }
        }
        return null
    }

    @JvmStatic
    fun login(context: Context, accountId: String) {
        // ThinkingData, Firebase and Crashlytics get the account ID on every call, before the
        // one-time attribution setup below.
        thinkingSdk?.login(accountId)
        firebaseAnalytics?.let {
            it.setUserId(accountId)
            it.logEvent("login", null)
        }
        thinkingSdk?.enableThirdPartySharing(16)
        if (crashReportMode != 4) {
            FirebaseCrashlytics.getInstance().setUserId(accountId)
        }
        if (attributionInitialized == false) {
            // Channel names compare case-insensitively. Any other value starts neither SDK and
            // leaves the flag false, so later logins try again.
            if (AppConfig.BLACK_CHANNEL.equals("adjust", true)) {
                val config: AdjustConfig = AdjustConfig(
                    context,
                    AppConfig.AJ_APP_TOKEN,
                    AdjustConfig.ENVIRONMENT_PRODUCTION
                )
                config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA)
                config.setLogLevel(LogLevel.SUPRESS)
                config.setOnAttributionChangedListener(OnAttributionChangedListener { })
                val tracker = ActivityTracker.instance
                val callback = AdjustActivityCallback()
                // The callback is added under the list's own lock. From then on, ActivityTracker
                // pause and resume events reach Adjust through AdjustActivityCallback.
                synchronized(tracker.callbacks) {
                    tracker.callbacks.add(callback)
                }
                Adjust.onCreate(config)
                // The session callback parameters tie Adjust data to the ThinkingData account ID
                // and distinct ID.
                Adjust.addSessionCallbackParameter("ta_account_id", accountId)
                Adjust.addSessionCallbackParameter("ta_distinct_id", thinkingSdk?.distinctId)
                attributionInitialized = true
            } else if (AppConfig.BLACK_CHANNEL.equals("appflyer", true)) {
                AppsFlyerLib.getInstance().setDebugLog(false)
                AppsFlyerLib.getInstance().setCustomerUserId(accountId)
                AppsFlyerLib.getInstance().logEvent(
                    AppContextHolder.appContext,
                    AFInAppEventType.LOGIN,
                    null
                )
                val extras = HashMap<String, String>()
                extras["ta_distinct_id"] = "${thinkingSdk?.distinctId ?: ""}"
                extras["ta_account_id"] = accountId
                val appsFlyerListener = AppsFlyerListener()
                // AJ_APP_TOKEN also serves as the AppsFlyer key. init registers AppsFlyerListener,
                // which stores the conversion result, before start begins tracking.
                AppsFlyerLib.getInstance().init(
                    AppConfig.AJ_APP_TOKEN,
                    appsFlyerListener, context
                )
                AppsFlyerLib.getInstance().setCollectOaid(true)
                AppsFlyerLib.getInstance().start(context)
                AppsFlyerLib.getInstance().setCollectIMEI(true)
                AppsFlyerLib.getInstance().setAndroidIdData(DeviceIdProvider.getDeviceId())
                // The AppsFlyer UID is saved in AdIdentifiers under apps_flyer_id.
                val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                AdIdentifiers.instance.store.put("apps_flyer_id", uid)
                thinkingSdk?.enableThirdPartySharing(16)
                attributionInitialized = true
            }
        }
    }

    @JvmStatic
    fun setUserProperties(userInfo: Map<String, Any?>) {
        try {
            val userJson = JSONObject()
            userInfo.forEach {
                userJson.put(it.key, it.value)
                // Firebase gets toString() of each value, and null stays null.
                firebaseAnalytics?.setUserProperty(it.key, it.value?.toString())
            }
            thinkingSdk?.user_set(userJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEvent(event: String, extras: Map<String, Any?>) {
        try {
            val extraJson = JSONObject()
            val params = Bundle()
            extras.forEach {
                if (it.value is Collection<*>) {
                    val array = JSONArray()
                    (it.value as Collection<*>).forEach {
                        array.put(it)
                    }
                    extraJson.put(it.key, array)
                } else {
                    extraJson.put(it.key, it.value)
                }
                params.putString(it.key, it.value.toString())
            }
            // ThinkingData is sent before Firebase. An exception while building skips both, and
            // one thrown by track skips Firebase.
            thinkingSdk?.track(event, extraJson)
            firebaseAnalytics?.logEvent(event, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackPurchase(
        order_no: String,
        payment: String,
        product: LinkedHashMap<String, Any?>
    ) {
        try {
            // The price must be a String holding a number: "4.99" gives value 4.99 and a missing
            // price gives 0.0. A non-numeric or non-String price throws, and no purchase is
            // logged. The currency is always USD.
            val goo_price = product["goo_price"] as String?
            val productId = product["id"] as String?
            val productName = product["name"] as String?
            val paymentInfo = Bundle()
            paymentInfo.putString("currency", "USD")
            paymentInfo.putString("transaction_id", order_no)
            paymentInfo.putDouble("value", goo_price?.toDouble() ?: 0.0)
            paymentInfo.putString("affiliation", payment)
            val itemBundle = Bundle()
            // A missing id or name becomes the text "null".
            itemBundle.putString("item_id", "${productId.toString()}")
            itemBundle.putString("item_name", "${productName.toString()}")
            // Firebase gets a one-item items array built from the product.
            paymentInfo.putParcelableArray("items", arrayOf(itemBundle))
            firebaseAnalytics?.logEvent("purchase", paymentInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackCallLog(eventId: String, extras: LinkedHashMap<String, Any?>) {
        try {
            val extraJson = JSONObject()
            val params = Bundle()
            extras.forEach {
                if (it.value is Collection<*>) {
                    val array = JSONArray()
                    (it.value as Collection<*>).forEach {
                        array.put(it)
                    }
                    extraJson.put(it.key, array)
                } else {
                    extraJson.put(it.key, it.value)
                }
                params.putString(it.key, it.value.toString())
            }
            firebaseAnalytics?.logEvent("call_log_v16", params)
            thinkingSdk?.track(TDUpdatableEvent("call_log_v16", extraJson, eventId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
