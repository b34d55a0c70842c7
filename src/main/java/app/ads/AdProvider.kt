/*
 * Defines what an ad backend must provide: its lifecycle against an Activity, readiness checks and
 * showing by placement, and conversion between placements, integer types and AdvertType.
 */
package app.ads

import callback.AdShowCallback
import android.app.Activity
import com.cb.advert.db.AdvertType

interface AdProvider {
    fun preload(activity: Activity)
    fun isReady(placement: String?): Boolean
    fun showAd(placement: String?, activity: Activity, listener: AdShowCallback?)
    fun pause(activity: Activity)
    fun destroy(activity: Activity)
    fun getPlacementName(type: Int): String?
    fun getAdvertType(placement: String): AdvertType
}
