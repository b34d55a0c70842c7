package app.advert.strategy

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.cb.advert.db.AdvertDB
import com.cb.advert.db.AdvertType
import com.library.common.handler.ThreadPool
import androidx.profileinstaller.d_2
import app.ads.AdConstants
import app.date.DateUtils

/**
 * This uses the same selection as InterstitialEcpmStrategy, but records use REWARD_VIDEO and the
 * play limits come from the RewardedPlayCount constants.
 */
class RewardedEcpmStrategy : AdStrategy,MaxRewardedAdListener{
       val loadedAds: ArrayList<MaxAd> = ArrayList()

    override fun loadAds(activity: Activity) {
        // One rewarded ad is requested per id in rewardedIds; a null list loads nothing.
        AdConstants.rewardedIds?.forEach {
            val rewardedAd = MaxRewardedAd.getInstance(it, activity)
            rewardedAd.setListener(this)
            rewardedAd.loadAd()
        }
    }

    override fun selectAd():String?{
        // 根据优先级选择激励广告
        val max=if (loadedAds.isNotEmpty()){
            val filtered= mutableListOf<MaxAd>()
            // maxByOrNull returns the first of equal maxima, so the shuffle breaks revenue ties at
            // random.
            loadedAds.shuffle()
            loadedAds.forEach {
                val currentTimeMillis = System.currentTimeMillis()
                val todayDate = DateUtils.formatDate(currentTimeMillis)
                val advertData = AdvertDB.get().queryAdvert(it.networkName.toString(),
                    AdvertType.REWARD_VIDEO,todayDate)
                // eligible true keeps the ad; with no record for today's date it is always kept.
                var eligible=true
                if (advertData!=null){
                    val playLimit=if(it.networkName.contains("meta",true)){
                        AdConstants.metaRewardedPlayCount
                    }else if(it.networkName.contains("admob",true)){
                        AdConstants.admobRewardedPlayCount
                    }else{
                        AdConstants.otherRewardedPlayCount
                    }
                    // Kept while play_count is below the limit and playInterval has passed since
                    // play_time. For example, with limit 2, interval 30000, play_count 1 and a play
                    // 40000 earlier, the ad is kept; after 20000 it is dropped.
                    eligible= if(advertData.play_count<playLimit){
                        val playInterval =if(it.networkName.contains("meta",true)){
                            AdConstants.metaPlayInterval
                        }else if(it.networkName.contains("admob",true)){
                            AdConstants.admobPlayInterval
                        }else{
                            AdConstants.otherPlayInterval
                        }
                        (currentTimeMillis - advertData.play_time)>=playInterval
                    }else{
                        false
                    }
                }
                if (eligible){
                    filtered.add(it)
                }
            }
            filtered.maxByOrNull { it.revenue }
        }else {
            null
        }
        max?.let {
            ThreadPool.execute(d_2(max,7))
            return max.adUnitId
        }
        return null
    }

    override fun onAdLoaded(ad: MaxAd) {
        loadedAds.add(ad)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {

    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

    }

    override fun onRewardedVideoStarted(ad: MaxAd) {

    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {

    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {

    }
}
