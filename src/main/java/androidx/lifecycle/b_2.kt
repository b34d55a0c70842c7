/*
 * Looks up the stored play record for the ad's network, type and today's date, builds a full
 * replacement record from the ad, then inserts it when none existed or updates with it otherwise.
 */
package androidx.lifecycle

import android.util.Log
import app.date.DateUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.cb.advert.db.AdvertDB
import com.cb.advert.db.AdvertPlayData
import com.cb.advert.db.AdvertType

/**
 * The app's own merged runnable (R8 name) run by InterstitialEcpmStrategy: kind 7 counts a play of the
 * chosen ad in AdvertDB, per network, ad type (from the ad's format) and day.
 */
class b_2(private val c: Any?, private val b: Int) : Runnable {
    override fun run() {
        // c must be a MaxAd; any other object makes this cast throw.
        val ad = c as MaxAd
        val todayDate = DateUtils.formatDate(System.currentTimeMillis())
        // Any format other than rewarded or interstitial is counted as REWARD_INTERSTITIAL.
        val advertType = when (ad.format) {
            MaxAdFormat.REWARDED -> AdvertType.REWARD_VIDEO
            MaxAdFormat.INTERSTITIAL -> AdvertType.INTERSTITIAL
            else -> AdvertType.REWARD_INTERSTITIAL
        }
        val advertData = AdvertDB.get().queryAdvert(ad.networkName.toString(), advertType, todayDate)
        val advertPlayData = AdvertPlayData()
        advertPlayData.placement_id = ad.adUnitId
        advertPlayData.advert_platform = ad.networkName.toString()
        advertPlayData.advert_ecpm = ad.revenue
        advertPlayData.day_date = todayDate
        advertPlayData.play_time = System.currentTimeMillis()
        advertPlayData.advert_type = advertType
        // The count carries on from the stored row: a row at 3 plays becomes 4, and no row today
        // starts at 1.
        advertPlayData.play_count = if (advertData != null) advertData.play_count + 1 else 1
        Log.i("AdvertPlay", "$advertType ${advertPlayData.advert_platform}: ${advertPlayData.play_count}")
        if (advertData == null) {
            AdvertDB.get().insertAdvert(advertPlayData)
        } else {
            AdvertDB.get().updateAdvert(advertPlayData)
        }
    }
}
