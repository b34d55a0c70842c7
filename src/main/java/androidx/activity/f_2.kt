package androidx.activity

import android.view.View
import com.cb.advert.AdvertMaxImpl

/**
 * The app's own merged runnable (R8 name): kind 9 loads the rewarded ad again after a failed load
 * (RewardedAdListener); kind 10 hides a view once its fade-out is over (k_2).
 */
class f_2(private val c: Any?, private val b: Int) : Runnable {
    override fun run() {
        when (b) {
            9 -> (c as AdvertMaxImpl).rewardedAd?.loadAd()
            else -> (c as View).visibility = View.GONE
        }
    }
}
