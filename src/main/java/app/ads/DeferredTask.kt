/*
 * Wraps a later call in a Runnable so it can be posted and run afterwards. An integer kind picks
 * one of three actions, and four untyped slots carry that action's arguments, which run() casts
 * back to the expected types. Kind 0 shows an ad on the current activity through AdvertFactory,
 * kind 1 forwards to w2_2.a, and any other kind forwards to LevelPlayNativeAd.f. The caller must
 * fill the slots in the order the chosen kind reads them.
 */
package app.ads

import com.cb.advert.AdvertFactory
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.w2_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import app.ActivityTracker

class DeferredTask : Runnable {

    /**
     * Picks the branch in run(); any value other than 0 or 1 takes the last branch.
     */
    val kind: Int
    val target: Any?
    val placement: Any?
    val argument: Any?
    val callback: Any?

    constructor(kind: Int, target: Any?, placement: Any?, argument: Any?, callback: Any?) {
        this.kind = kind
        this.target = target
        this.placement = placement
        this.argument = argument
        this.callback = callback
    }

    /**
     * Always builds a kind 1 task. The w2_2 value goes into argument, not target, which matches
     * the order run() passes the slots back to w2_2.a.
     */
    constructor(argument: w2_2?, target: String?, placement: String?, callback: StartCallback?) {
        this.kind = 1
        this.target = target
        this.placement = placement
        this.argument = argument
        this.callback = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                val adId = target as String?
                val placementName = placement as String
                val onShown = argument as Function0<Unit>?
                val onFailed = callback as Function0<Unit>?

                val activity = ActivityTracker.currentActivity()
                // Readiness is checked with the ad id from target; placementName only labels the
                // listener given to showAd.
                if (activity != null && AdvertFactory.getAdvert().isReady(adId)) {
                    AdvertFactory.getAdvert().showAd(
                        adId,
                        activity,
                        AdvertFactory.PlacementAdListener(placementName, onShown)
                    )
                } else {
                    // With no current activity or no ad ready only onFailed runs and nothing is shown.
                    onFailed?.invoke()
                }
            }
            1 -> {
                w2_2.a(
                    argument as w2_2?,
                    target as String?,
                    placement as String?,
                    callback as StartCallback?
                )
            }
            else -> {
                // Reached for every kind except 0 and 1. The slots are cast to the native-ad types
                // in target, placement, argument, callback order.
                LevelPlayNativeAd.f(
                    target as LevelPlayNativeAd?,
                    placement as AdapterNativeAdData?,
                    argument as AdapterNativeAdViewBinder?,
                    callback as AdInfo?
                )
            }
        }
    }
}
