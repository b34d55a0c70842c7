/*
 * Runnable that shows an ad on the current activity when canShow is true, with a listener labelled
 * by placement and carrying onShown. If canShow is false or no activity is current, only onFailed
 * runs. Unlike DeferredTask kind 0, it does not check readiness.
 */
package app.ads

import com.cb.advert.AdvertFactory
import app.ActivityTracker

class ShowAdTask(
    private val canShow: Boolean,
    private val adId: String?,
    private val placement: String,
    private val onShown: Function0<Unit>?,
    private val onFailed: Function0<Unit>?
) : Runnable {
    override fun run() {
        val activity = ActivityTracker.currentActivity()
        if (canShow && activity != null) {
            AdvertFactory.getAdvert().showAd(
                adId,
                activity,
                AdvertFactory.PlacementAdListener(
                    placement,
                    onShown
                )
            )
        } else {
            onFailed?.invoke()
        }
    }
}
