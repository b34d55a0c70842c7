/*
 * Sends the app's ad calls through one cached AdProvider and records analytics events around them.
 * Each show or load method gets a placement id from the provider and logs an event with the ad
 * format and whether the ad is ready. It then posts a task to ThreadPool with a 400 ms delay,
 * built from that flag, the ids and the callbacks. AdEventReporter and PlacementAdListener turn ad
 * info into ad_show, ad_revenue and ad_complete events, and PlacementAdListener also runs a
 * dismiss callback.
 */
package com.cb.advert

import android.util.Log
import app.ads.AdCallback
import app.ads.AdInfoData
import app.ads.AdProvider
import app.ads.DeferredTask
import app.ads.ShowAdTask
import app.tracking.Analytics
import callback.AdShowCallback
import com.applovin.impl.sdk.utils.v0_2
import com.applovin.mediation.MaxAdFormat
import com.cb.advert.db.AdvertType
import com.cb.http.model.AdModel
import com.library.common.handler.ThreadPool

/**
 * 广告类工厂
 *
 * desc：根据AdProvider子类统一调用
 */
object AdvertFactory {

    /**
     * Keyed by simple class name, and only AdProvider's key is ever stored, so it holds at most
     * one provider.
     */
    private val advertMap: HashMap<String, Any> by lazy {
        HashMap()
    }

    /**
     * Constructed with a null lifecycle, unlike the model in AdPresenter.
     */
    private val adModel: AdModel by lazy {
        AdModel(null)
    }

    /**
     * Passes the code to verifyAdCode with a callback that carries only the placement.
     */
    fun reportAdCall(code: String, placement: String) {
        adModel.verifyAdCode(code, AdCallback(placement, null, null))

    }

    /**
     * Returns the cached provider when present; otherwise it creates an AdvertMaxImpl, stores it
     * and returns it, so every later call shares that instance.
     */
    fun getAdvert(): AdProvider {
        val simpleName = AdProvider::class.java.simpleName
        if (advertMap.isNullOrEmpty().not() && advertMap.containsKey(simpleName)) {
            return advertMap[simpleName] as AdProvider
        }

        val implProvider = AdvertMaxImpl()
        advertMap[simpleName] = implProvider
        return implProvider
    }


    fun showRewardedAd(
        placement: String,
        dismissCallback: (() -> Unit)?,
        reportAd: AdEventReporter?,

    ) {
        // Placement index 0 is used here and in playRewardedAd; loadInterstitialAd uses index 1.
        val placementId = getAdvert().getPlacementName(0)
        // A null placement id is looked up as an empty string; any type other than REWARD_VIDEO is
        // reported as RewardedInterstitial.
        var type = getAdvert().getAdvertType(placementId ?: "")
        var isRewardedVideo = type == AdvertType.REWARD_VIDEO
        // Readiness is sampled once, before the delay, and the same value goes both into the event
        // and to the posted task.
        var isReady = getAdvert().isReady(placementId)

        var params = mutableMapOf<String, Any?>()

        params["placement_id"] = placementId ?: ""
        params["adFormat"] = if (isRewardedVideo) "RewardedVideo" else "RewardedInterstitial"
        params["placement"] = placement
        params["ad_if_ready"] = isReady
        Analytics.trackEvent("ad_call", params)

        // The task runs 400 ms after ad_call is tracked; its arguments are captured now.
        ThreadPool.postDelayed(
            400,
            v0_2(isReady, reportAd, placement, placementId, dismissCallback)
        )


    }

    /**
     * Tracks the same ad_call event as showRewardedAd, but the posted ShowAdTask gets a null in
     * place of a reporter and takes placementId before placement.
     */
    fun playRewardedAd(
        placement: String,
        dismissCallback: (() -> Unit)?
    ) {

        val placementId = getAdvert().getPlacementName(0)
        var type = getAdvert().getAdvertType(placementId ?: "")
        var isRewardedVideo = type == AdvertType.REWARD_VIDEO
        var isReady = getAdvert().isReady(placementId)

        var params = mutableMapOf<String, Any?>()

        params["placement_id"] = placementId ?: ""
        params["adFormat"] = if (isRewardedVideo) "RewardedVideo" else "RewardedInterstitial"
        params["placement"] = placement
        params["ad_if_ready"] = isReady
        Analytics.trackEvent("ad_call", params)
        ThreadPool.postDelayed(400, ShowAdTask(isReady, placementId, placement, null, dismissCallback))


    }

    /**
     * The event name comes from the caller rather than a fixed ad_call, and adFormat is always
     * Interstitial.
     */
    fun loadInterstitialAd(
        event: String,
        placement: String,
        onFailed: (() -> Unit)?,
        onDismissed: (() -> Unit)?,

        ) {
        val placementId = getAdvert().getPlacementName(1)
        Log.d("AdvertFactory", "loadInterstitialAd: 开始加载:id："+placementId)
        var isReady = getAdvert().isReady(placementId)
        var params = mutableMapOf<String, Any?>()

        params["placement_id"] = placementId ?: ""
        params["adFormat"] = "Interstitial"
        params["placement"] = placement
        params["ad_if_ready"] = isReady
        Analytics.trackEvent(event, params)
        // DeferredTask gets 0 as its first argument and the callbacks in dismissed-then-failed
        // order, the reverse of this method's parameter order.
        ThreadPool.postDelayed(
            400,
            DeferredTask(0, placementId, placement, onDismissed, onFailed)
        )


    }


    /**
     * placement is a var that starts empty; each event below uses whatever value it holds at that
     * moment.
     */
    open class AdEventReporter : AdShowCallback() {
        var placement = ""
        /**
         * Always tracks ad_show, then tracks ad_revenue too unless the format equals
         * MaxAdFormat.REWARDED's label. A null adInfoData also counts as not rewarded, so both
         * events fire with empty fields.
         */
        override fun c(adInfoData: AdInfoData?) {
            var eventParams = mutableMapOf<String, Any?>()

            eventParams["placement_id"] = adInfoData?.networkPlacement ?: ""
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", placement ?: "")
            Analytics.trackEvent("ad_show", eventParams)
            if (adInfoData?.adFormat != MaxAdFormat.REWARDED.label) {
                // A fresh map keeps the revenue fields apart from the ad_show keys.
                eventParams = mutableMapOf()
                eventParams.put("countryCode", adInfoData?.countryCode ?: "")
                // revenue is the only value without a fallback, so it may be null.
                eventParams.put("revenue", adInfoData?.price)
                eventParams.put("currency", adInfoData?.currency ?: "")
                eventParams.put("networkName", adInfoData?.networkName ?: "")
                eventParams.put("adUnitild", adInfoData?.adUnitId ?: "")
                eventParams.put("adFormat", adInfoData?.adFormat ?: "")
                eventParams.put("placement", placement ?: "")
                Analytics.trackEvent("ad_revenue", eventParams)
            }

        }

        /**
         * Reports revenue with placement fixed to get_more_cards instead of the placement field.
         */
        override fun g(adInfoData: AdInfoData?) {
            var eventParams = mutableMapOf<String, Any?>()

            eventParams.put("countryCode", adInfoData?.countryCode ?: "")
            eventParams.put("revenue", adInfoData?.price)
            eventParams.put("currency", adInfoData?.currency ?: "")
            eventParams.put("networkName", adInfoData?.networkName ?: "")
            eventParams.put("adUnitild", adInfoData?.adUnitId ?: "")
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", "get_more_cards")
            Analytics.trackEvent("ad_revenue", eventParams)

        }

        /**
         * Tracks ad_complete with the current placement.
         */
        override fun f(adInfoData: AdInfoData?) {

            var eventParams = mutableMapOf<String, Any?>()

            eventParams.put("placement_id", adInfoData?.networkPlacement ?: "")
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", placement)
            Analytics.trackEvent("ad_complete", eventParams)
        }

    }

    /**
     * Tracks the same ad_show, ad_revenue and ad_complete events as AdEventReporter, but placement
     * is fixed at construction and cannot change.
     */
    class PlacementAdListener(
        private val placement: String,
        private val dismissCallback: (() -> Unit)? = null
    ) : AdShowCallback() {
        override fun c(adInfoData: AdInfoData?) {

            var eventParams = mutableMapOf<String, Any?>()

            eventParams["placement_id"] = adInfoData?.networkPlacement ?: ""
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", placement)
            Analytics.trackEvent("ad_show", eventParams)
            if (adInfoData?.adFormat != MaxAdFormat.REWARDED.label) {
                eventParams = mutableMapOf()
                eventParams.put("countryCode", adInfoData?.countryCode ?: "")
                eventParams.put("revenue", adInfoData?.price)
                eventParams.put("currency", adInfoData?.currency ?: "")
                eventParams.put("networkName", adInfoData?.networkName ?: "")
                eventParams.put("adUnitild", adInfoData?.adUnitId ?: "")
                eventParams.put("adFormat", adInfoData?.adFormat ?: "")
                eventParams.put("placement", placement)
                Analytics.trackEvent("ad_revenue", eventParams)
            }

        }

        /**
         * The only override here that calls back into the app; it runs dismissCallback when one
         * was given and otherwise does nothing.
         */
        override fun a(adInfoData: AdInfoData?) {
            dismissCallback?.invoke()
        }

        /**
         * Like AdEventReporter.g, this ignores the constructor placement and reports
         * get_more_cards.
         */
        override fun g(adInfoData: AdInfoData?) {
            var eventParams = mutableMapOf<String, Any?>()
            eventParams.put("countryCode", adInfoData?.countryCode ?: "")
            eventParams.put("revenue", adInfoData?.price)
            eventParams.put("currency", adInfoData?.currency ?: "")
            eventParams.put("networkName", adInfoData?.networkName ?: "")
            eventParams.put("adUnitild", adInfoData?.adUnitId ?: "")
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", "get_more_cards")
            Analytics.trackEvent("ad_revenue", eventParams)
        }

        override fun f(adInfoData: AdInfoData?) {
            var eventParams = mutableMapOf<String, Any?>()
            eventParams.put("placement_id", adInfoData?.networkPlacement ?: "")
            eventParams.put("adFormat", adInfoData?.adFormat ?: "")
            eventParams.put("placement", placement)
            Analytics.trackEvent("ad_complete", eventParams)
        }

    }
}
