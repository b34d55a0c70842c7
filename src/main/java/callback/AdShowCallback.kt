package callback

import app.ads.AdInfoData
import app.reward.AdEventListener

/**
 * What an ad tells the screen that showed it. The MAX listeners call the AdEventListener names;
 * subclasses override a (closed), c (shown), f (completed), g (rewarded) or onAdClosed.
 */
open class AdShowCallback : AdEventListener {
    open fun a(adInfoData: AdInfoData?) {}
    open fun c(adInfoData: AdInfoData?) {}
    open fun f(adInfoData: AdInfoData?) {}
    open fun g(adInfoData: AdInfoData?) {}
    open fun onAdClosed(info: AdInfoData?) {}

    override fun onAdImpression(ad: AdInfoData?) = c(ad)
    override fun onRewarded(ad: AdInfoData?) = g(ad)

    /** The ad has closed: told as shown, then as completed. */
    override fun onAdShown(ad: AdInfoData?) {
        a(ad)
        onAdClosed(ad)
    }

    override fun onAdRewarded(ad: AdInfoData?) = f(ad)
}
