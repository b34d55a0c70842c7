package androidx.activity.result

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.cb.advert.AdNativeDrawView

/** The app's own revenue listener (R8 name) of AdNativeDrawView: logs the native ad's revenue. */
class b_2(private val view: AdNativeDrawView) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        android.util.Log.d(view.logTag, "onAdRevenuePaid: ${ad.networkName} ${ad.revenue}")
    }
}
