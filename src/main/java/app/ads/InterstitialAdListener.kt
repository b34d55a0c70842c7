/*
 * Handles AppLovin MAX interstitial events for an AdvertMaxImpl. A failed load schedules a retry
 * on ThreadPool after a back-off and tells the callback at once. Displays and clicks are turned
 * into revenue info for the callback. Hiding the ad or failing to display it starts the next load
 * immediately. On display the close-button timers on AdManager's handler are reset and, if
 * configured, the interstitial close button and timer start.
 */
package app.ads

import callback.AdShowCallback
import app.reward.AdEventListener
import app.reward.AdManager
import androidx.media3.exoplayer.drm.i_2
import androidx.core.widget.c_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.cb.advert.AdvertMaxImpl
import com.library.common.handler.ThreadPool
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import app.ActivityTracker

class InterstitialAdListener(
    private val advert: AdvertMaxImpl,
    callback: AdShowCallback?,
    private val interstitialAd: MaxInterstitialAd
) : MaxAdListener {
    /**
     * The AdShowCallback is kept under its AdEventListener type, which supplies the onAdShow,
     * onAdImpression, onAdClick and onAdFailed calls used below.
     */
    private val callback: AdEventListener? = callback

    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Exponential back-off, capped at 2^6 seconds
        val retryDelay = TimeUnit.SECONDS
            .toMillis(2.0.pow(min(6, advert.retryCount).toDouble()).toLong())

        ThreadPool.runDelayed(retryDelay, c_2(advert, 5))
        if (callback != null) {
            error.message
            callback.onAdFailed()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val info = AdvertMaxImpl.buildRevenueInfo(advert, ad)
        callback?.onAdShow()
        callback?.onAdImpression(info)

        // With no current activity, show and impression are still reported but no close button or
        // timer is set.
        ActivityTracker.currentActivity()?.let { activity ->
            // 5207: reward close-button timer, 5208: interstitial close-button timer
            AdManager.handler.removeMessages(5207)
            AdManager.handler.removeMessages(5208)
            if (AdManager.config.hasShowInterAdCloseBtn) {
                AdManager.showCloseButton(activity, false)
                AdManager.sendCloseMessage(
                    5208,
                    AdManager.config.interstitialCloseDuration,
                    AdManager.config.interstitialCloseDuration
                )
            }
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        // The reload starts before the callback hears of the close, so the next interstitial can
        // be preparing.
        interstitialAd.loadAd()
        val info = AdvertMaxImpl.buildRevenueInfo(advert, ad)
        // Clearing both timers keeps a pending close-button message from firing after the ad is
        // gone.
        AdManager.handler.removeMessages(5207)
        AdManager.handler.removeMessages(5208)
        // The callback and revenue info are passed to i_2, which ThreadPool runs 500 ms after the
        // hide.
        ThreadPool.runDelayed(500L, i_2(4, callback, info))
    }

    override fun onAdClicked(ad: MaxAd) {
        AdvertMaxImpl.buildRevenueInfo(advert, ad)
        callback?.onAdClick()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A failed display also reloads, so a later show has a fresh ad to try.
        interstitialAd.loadAd()
        if (callback != null) {
            error.message
            callback.onAdFailed()
        }
    }
}
