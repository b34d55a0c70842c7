package androidx.core.widget

import com.cb.advert.AdvertMaxImpl

/**
 * The app's own merged runnable (R8 name) posted by InterstitialAdListener: kind 5 loads the
 * interstitial again after a failed load.
 */
class c_2(private val c: Any?, private val b: Int) : Runnable {
    override fun run() {
        (c as AdvertMaxImpl).interstitialAd?.loadAd()
    }
}
