/*
 * Exposes app, device, session and payment values to JavaScript in a WebView through simple
 * getters, and lets the page close its host screen. Only the methods annotated with
 * @JavascriptInterface are callable from script, and the WebView invokes them on a background
 * thread, not the main thread.
 */
package app.web

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.JavascriptInterface
import com.net.httpworker.entity.payEventValue
import config.AppConfig
import app.device.DeviceIdProvider
import app.storage.AdIdentifiers
import app.session.UserSession

class WebBridge(private val context: Context) {

    /**
     * Does nothing unless the context is an Activity, which it then finishes.
     */
    @JavascriptInterface
    fun closeWebView() {
        (context as? Activity)?.finish()
    }

    @JavascriptInterface
    fun getAdId(): String? = AdIdentifiers.getGoogleAdid()


    /**
     * 获取adjust id
     */
    @JavascriptInterface
    fun getAdJustId(): String? = AdIdentifiers.getAskId()

    //af id
    @JavascriptInterface
    fun getAfId(): String? = AdIdentifiers.getAskId()

    /**
     * 获取android id
     */
    @JavascriptInterface
    fun getAndroidId(): String? = DeviceIdProvider.getAndroidId()

    /**
     * Reaches script as a number, unlike the string getters here.
     */
    @JavascriptInterface
    fun getAppId(): Int = AppConfig.appId

    @JavascriptInterface
    fun getAppKey(): String? = AppConfig.appKey

    /**
     * 获取手机厂商
     */
    @JavascriptInterface
    fun getMake(): String? = Build.BRAND

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    fun getModel(): String? = Build.MODEL

    @JavascriptInterface
    fun getOS(): String? = "Android"

    /**
     * 获取安卓版本
     */
    @JavascriptInterface
    fun getOvers(): String? = Build.VERSION.RELEASE

    /**
     * Pay-event getters read payEventValue at each call, so the page sees its fields as they are
     * when asked.
     */
    @JavascriptInterface
    fun getPayEventAnchorId(): String? = payEventValue.anchor_id

    @JavascriptInterface
    fun getPayEventAnchorType(): String?  = payEventValue.anchor_type

    @JavascriptInterface
    fun getPayEventSource(): String?  = payEventValue.order_source

    @JavascriptInterface
    fun getPayEventSourceId(): String?  = payEventValue.order_source_id

    @JavascriptInterface
    fun getPayPhotoId(): String?  = payEventValue.photo_id

    @JavascriptInterface
    fun getPayVideoId(): String?  = payEventValue.video_id

    @JavascriptInterface
    fun getPlatform(): String?  = AppConfig.platform.toString()

    @JavascriptInterface
    fun getStoryId(): String?  = payEventValue.story_id


    /**
     * The token is read from the session on each call rather than stored in the bridge.
     */
    @JavascriptInterface
    fun getToken(): String? = UserSession.getInstance().getToken()

    @JavascriptInterface
    fun getUtmSource(): String? = AdIdentifiers.getUtmSource()

    @JavascriptInterface
    fun getVersion(): String? = DeviceIdProvider.getVersion()
}
