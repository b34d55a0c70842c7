/*
 * Implements AdProvider on top of AppLovin MAX. It routes an ad id to rewarded or interstitial
 * handling by checking which AdConstants id list contains it, and keeps one cached ad object of
 * each kind. When that object is ready it is shown; otherwise a load is started. Placement choice
 * comes from two eCPM strategy objects, and the pause and destroy hooks start strategy loads
 * instead of releasing ads. buildRevenueInfo converts a MaxAd into AdInfoData.
 */
package com.cb.advert

import android.app.Activity
import app.ads.AdConstants
import app.ads.AdInfoData
import app.ads.AdProvider
import app.ads.InterstitialAdListener
import app.ads.RewardedAdListener
import app.ActivityTracker
import app.AppContextHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.cb.advert.db.AdvertType
import com.cb.http.model.AdModel
import kotlin.jvm.internal.Ref
import callback.AdShowCallback
import app.advert.strategy.InterstitialEcpmStrategy
import app.advert.strategy.RewardedEcpmStrategy

/**
 * 封装式广告实现方法
 */
class AdvertMaxImpl : AdProvider {

    /**
     * One rewarded and one interstitial ad are kept; each is created on first use, and showAd or
     * isReady replaces it when a different id is requested.
     */
    var rewardedAd : MaxRewardedAd? = null
    var interstitialAd : MaxInterstitialAd? = null
    var retryCount = 0

    /**
     * Both strategies are created lazily, on the first getPlacementName, pause or destroy call
     * that needs them.
     */
    private val interstitialStrategy : InterstitialEcpmStrategy by lazy { InterstitialEcpmStrategy() }
    private val rewardEcpmStrategy : RewardedEcpmStrategy by lazy { RewardedEcpmStrategy() }
    val adModel : AdModel = AdModel(null)

    /**
     * Type 0 asks the rewarded strategy and type 1 the interstitial strategy; any other type
     * yields an empty string.
     */
    override fun getPlacementName(type: Int): String? {
        return when(type){
            0 -> rewardEcpmStrategy.selectAd()
            1 -> interstitialStrategy.selectAd()
            else -> ""
        }
    }

    /**
     * Checks interstitialIds before rewardedIds; a null list counts as not containing the id.
     */
    override fun getAdvertType(adId: String): AdvertType {
        return when {
            (AdConstants.interstitialIds?.contains(adId) == true) -> {
                AdvertType.INTERSTITIAL
            }
            (AdConstants.rewardedIds?.contains(adId) == true) -> {
                AdvertType.REWARD_VIDEO
            }
            else -> AdvertType.UNKNOWN
        }
    }

    /**
     * Ids in rewardedIds are served as rewarded ads and checked before interstitialIds; other ids do
     * nothing.
     */
    override fun showAd(id: String?, activity: Activity, callback: AdShowCallback?) {
        // A null or empty id returns without touching the callback.
        if (id.isNullOrEmpty()) return
        val currentContext = activity
        when {
            (AdConstants.rewardedIds?.contains(id) == true) -> {
                // The cached ad is reused only when its unit id matches; otherwise
                // MaxRewardedAd.getInstance supplies one, which replaces the cache.
                val ad = rewardedAd?.takeIf { it.adUnitId == id } ?: MaxRewardedAd.getInstance(id, currentContext).apply { rewardedAd = this }
                ad?.setRevenueListener {
                }

                // A fresh flag is made for every showAd call and handed to the listener, so each
                // attempt starts at false.
                val isRewarded = Ref.BooleanRef()
                ad?.setListener(RewardedAdListener(this, callback, ad,isRewarded))
                // When the ad is not ready, this method only starts a load and does not itself
                // show the ad afterwards.
                if (ad?.isReady == true) {
                    ad.showAd()
                }else{
                    ad?.loadAd()
                }
            }
            (AdConstants.interstitialIds?.contains(id) == true) -> {
                // Here a new MaxInterstitialAd is constructed directly whenever the cached one has
                // a different unit id.
                val ad = interstitialAd?.takeIf { it.adUnitId == id } ?: MaxInterstitialAd(id, currentContext).apply { interstitialAd = this }
                ad.setRevenueListener {
                }

                // The listener is replaced on every call, so only the latest callback receives
                // events from this ad.
                ad.setListener(InterstitialAdListener(this, callback, ad))
                if (ad.isReady) {
                    ad.showAd()
                }else{
                    ad.loadAd()
                }
            }
        }
    }

    override fun preload(activity: Activity) {
    }

    /**
     * Triggers the interstitial strategy's loads.
     */
    override fun pause(activity: Activity) {
        interstitialStrategy.loadAds(activity)
    }

    /**
     * Triggers the rewarded strategy's loads.
     */
    override fun destroy(activity: Activity) {
        rewardEcpmStrategy.loadAds(activity)
    }

    override fun isReady(id: String?): Boolean {
        if (id.isNullOrEmpty()) return false
        // With no top activity this returns false before any id list is checked; otherwise that
        // activity is the context for creating an ad.
        val context = ActivityTracker.instance.getTopActivity()?: return false
        when {
            (AdConstants.rewardedIds?.contains(id) == true) -> {
                // Checking readiness can create and cache an ad object, replacing one for another
                // id, without starting a load.
                val ad = rewardedAd?.takeIf { it.adUnitId == id } ?: MaxRewardedAd.getInstance(id, context).apply { rewardedAd = this }
                return ad?.isReady == true
            }
            (AdConstants.interstitialIds?.contains(id) == true) -> {
                val ad = interstitialAd?.takeIf { it.adUnitId == id } ?: MaxInterstitialAd(id, context).apply { interstitialAd = this }
                return ad.isReady
            }
            else -> {
                return true
            }
        }
    }

    companion object{
        @JvmStatic
        fun buildRevenueInfo(instance: AdvertMaxImpl, ad: MaxAd?) : AdInfoData{
            return AdInfoData().apply {
                // The country code comes from the SDK configuration; the currency is always USD,
                // and the price falls back to 0.0 when ad is null.
                this.countryCode = AppLovinSdk.getInstance(AppContextHolder.context).configuration.countryCode
                this.currency = "USD"
                this.price = ad?.revenue ?: 0.0
                this.adFormat = ad?.format?.label
                ad?.requestLatencyMillis
                this.adUnitId = ad?.adUnitId
                // When ad is null, toString on the null value stores the text "null" rather than
                // null.
                this.networkName = ad?.networkName.toString()
                this.networkPlacement = ad?.networkPlacement
            }
        }
    }

}
