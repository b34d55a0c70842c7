/*
 * Runnable that shows the ad with the given listener when closeOnFinish is true and an activity is
 * current. Before showing, it sets the listener's placement to the fixed "8503_coins". Otherwise
 * only onFailed runs.
 */
package app.ads

import com.cb.advert.AdvertFactory
import com.cb.storeui.dialog.WatchAd8503Dialog
import app.ActivityTracker

internal class WatchAdTask(
    private val closeOnFinish: Boolean,
    listener: WatchAd8503Dialog.CoinsAdListener?,
    private val adId: String,
    private val onFailed: Function0<Unit>?
) : Runnable {
    /**
     * The CoinsAdListener is kept as an AdEventReporter, which exposes the placement set in run().
     */
    private val listener: AdvertFactory.AdEventReporter? = listener
    private val placement = "8503_coins"

    override fun run() {
        val activity = ActivityTracker.currentActivity()
        if (closeOnFinish && activity != null) {
            listener?.placement = placement
            AdvertFactory.getAdvert().showAd(adId, activity, listener)
        } else {
            onFailed?.invoke()
        }
    }
}
