package com.applovin.impl.sdk.utils

import app.ActivityTracker
import com.cb.advert.AdvertFactory

/**
 * The app's own runnable (R8 name) that AdvertFactory.showRewardedAd posts: shows the chosen ad to
 * the reporter under [placement] when it was ready and an activity is current, else runs
 * [onFailed].
 */
class v0_2(
    private val isReady: Boolean,
    private val reporter: AdvertFactory.AdEventReporter?,
    private val placement: String,
    private val adId: String?,
    private val onFailed: (() -> Unit)?
) : Runnable {
    override fun run() {
        val activity = ActivityTracker.currentActivity()
        if (isReady && activity != null) {
            reporter?.placement = placement
            AdvertFactory.getAdvert().showAd(adId, activity, reporter)
        } else {
            onFailed?.invoke()
        }
    }
}
