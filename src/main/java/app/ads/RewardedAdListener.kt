/*
 * Handles AppLovin MAX rewarded-ad events for an AdvertMaxImpl. A successful load resets
 * advert.retryCount, and a failed load raises it and retries after a back-off. Display, click and
 * reward events become revenue info for the callback. The shared rewarded flag, set in
 * onUserRewarded, tells onAdHidden whether to report the reward to the server. That report runs
 * before the reload, the timer clearing and the delayed close callback.
 */
package app.ads

import callback.AdShowCallback
import app.reward.AdEventListener
import app.reward.AdManager
import android.util.Log
import androidx.media3.exoplayer.drm.k_2
import androidx.activity.f_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.cb.advert.AdvertMaxImpl
import com.cb.http.model.AdModel
import com.library.common.handler.ThreadPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import app.ActivityTracker
import app.network.RequestParams

class RewardedAdListener(
    private val advert: AdvertMaxImpl,
    callback: AdShowCallback?,
    private val rewardedAd: MaxRewardedAd,
    private val rewarded: Ref.BooleanRef
) : MaxRewardedAdListener {
    private val callback: AdEventListener? = callback

    override fun onAdLoaded(ad: MaxAd) {
        // Resetting the count restarts the back-off, so the next failure waits 2000 ms again.
        advert.retryCount = 0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The count rises before the delay is computed: the first failure waits 2000 ms, the
        // fourth 16000 ms, and the sixth and later failures 64000 ms.
        advert.retryCount++
        // Exponential back-off, capped at 2^6 seconds
        val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(min(6,
            advert.retryCount
        ).toDouble()).toLong())
        ThreadPool.runDelayed(retryDelay, f_2(advert, 9))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val info = AdvertMaxImpl.buildRevenueInfo(advert, ad)
        callback?.onAdShow()
        callback?.onAdImpression(info)

        ActivityTracker.currentActivity()?.let { activity ->
            // 5207: reward close-button timer, 5208: interstitial close-button timer
            AdManager.handler.removeMessages(5207)
            AdManager.handler.removeMessages(5208)
            if (AdManager.config.hasShowRewardAdCloseBtn) {
                // True selects the rewarded close button, where InterstitialAdListener passes
                // false.
                AdManager.showCloseButton(activity, true)
                AdManager.sendCloseMessage(
                    5207,
                    AdManager.config.rewardCloseDuration,
                    AdManager.config.rewardCloseDuration
                )
            }
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        rewardedAd.loadAd()
        // Rewarded is a Ref shared with the code that built this listener; in this class it is set
        // only by onUserRewarded.
        if (rewarded.element) {
            val adModel: AdModel = advert.adModel
            val rewardCallback = RewardCallback()
            val params = RequestParams()
            params.add(1, "ad_type")
            // The report goes through adModel's api under its owner, and RewardCallback hands any
            // returned reward to AdManager.rewardListener.
            adModel.request(adModel.api().reportAdReward(params.build()), adModel.owner, rewardCallback)
        }
        AdManager.handler.removeMessages(5207)
        AdManager.handler.removeMessages(5208)
        val adInfo = AdvertMaxImpl.buildRevenueInfo(advert, ad)
        // The callback and revenue info are passed to k_2, which ThreadPool runs 500 ms after the
        // hide.
        ThreadPool.runDelayed(500L, k_2(6, callback, adInfo))
    }

    override fun onAdClicked(ad: MaxAd) {
        AdvertMaxImpl.buildRevenueInfo(advert, ad)
        callback?.onAdClick()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A failed display reloads at once, so the next show has a fresh ad to try.
        rewardedAd.loadAd()
        AdvertMaxImpl.buildRevenueInfo(advert, ad)
        if (callback != null) {
            error.message
            callback.onAdFailed()
        }
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        Log.d("AdvertInitializer", "onRewardedVideoStarted: ")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // This is the flag onAdHidden reads to decide whether to send the reward report.
        rewarded.element = true
        val info = AdvertMaxImpl.buildRevenueInfo(advert, ad)
        callback?.onRewarded(info)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {

    }
}
