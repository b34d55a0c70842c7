/*
 * Contract to load ads for an activity and pick one.
 */
package app.advert.strategy

import android.app.Activity

interface AdStrategy {
    fun loadAds(activity: Activity)

    /**
     * 返回已加载广告的广告
     */
    fun selectAd():String?

}
