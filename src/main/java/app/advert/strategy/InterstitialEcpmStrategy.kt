/*
 * Requests one MAX interstitial per configured id and collects every ad that reports loaded into
 * loadedAds, with this object as the listener. loadAds must run first, since selectAd only sees
 * ads whose load callback has arrived. selectAd drops ads whose network has used up today's play
 * limit or whose play interval has not passed, and takes the highest-revenue ad of the rest. For
 * that ad it queues a task on ThreadPool and returns its adUnitId. Load failures and display
 * events are ignored.
 */
package app.advert.strategy

import android.app.Activity
import android.util.Log
import androidx.lifecycle.b_2
import app.ads.AdConstants
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.cb.advert.db.AdvertDB
import com.cb.advert.db.AdvertType
import com.library.common.handler.ThreadPool
import app.date.DateUtils

class InterstitialEcpmStrategy : AdStrategy,MaxAdListener{
       /**
        * Filled by onAdLoaded and reordered in place by selectAd; this class removes nothing from
        * it.
        */
       val loadedAds: ArrayList<MaxAd> = ArrayList()

    /**
     * A null id list loads nothing, and results arrive later through the listener callbacks.
     */
    override fun loadAds(activity: Activity) {
        AdConstants.interstitialIds?.forEach {
            val interstitialAd = MaxInterstitialAd(it, activity)
            interstitialAd.setListener(this)
            interstitialAd.loadAd()
        }
    }

    override fun selectAd():String?{
        val max=if (loadedAds.isNotEmpty()){
            val filtered= mutableListOf<MaxAd>()
            // Shuffling first makes maxByOrNull break revenue ties at random, since it keeps the
            // first of equal maxima.
            loadedAds.shuffle()
            loadedAds.forEach {
                val currentTimeMillis = System.currentTimeMillis()
                val todayDate = DateUtils.formatDate(currentTimeMillis)
                // Lookup is keyed by network name, INTERSTITIAL type and the current date as
                // formatted by DateUtils.
                val advertData = AdvertDB.get().queryAdvert(it.networkName.toString(),
                    AdvertType.INTERSTITIAL,todayDate)
                // eligible true keeps the ad, and an ad with no record today is always
                // eligible.
                var eligible=true
                if (advertData!=null){
                    // Names match case-insensitively, and meta is tested before admob, so a name
                    // holding both gets the meta limit; any other network uses the other limit.
                    val playLimit=if(it.networkName.contains("meta",true)){
                        AdConstants.metaInterstitialPlayCount
                    }else if(it.networkName.contains("admob",true)){
                        AdConstants.admobInterstitialPlayCount
                    }else{
                        AdConstants.otherInterstitialPlayCount
                    }
                    // Eligible while play_count is below the limit and playInterval has passed since
                    // play_time. For example, with limit 3, interval 60000, play_count 2 and a play
                    // 70000 earlier, the ad is kept; with play_count 3 it is dropped.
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
            // Null when every loaded ad was filtered out, the same result as an empty list.
            filtered.maxByOrNull { it.revenue }
        }else {
            null
        }
        max?.let {
            // A task built from the chosen ad and the value 7 is queued before the unit id is
            // returned.
            ThreadPool.execute(b_2(max,7))
            return max.adUnitId
        }
        return null
    }
    /**
     * Logs the ad's details, reading the first waterfall network response, then makes the ad a
     * candidate for selectAd.
     */
    override fun onAdLoaded(ad: MaxAd) {
        Log.d("AdvertInitializer", "InterstitialEcpmStrategy---onAdLoaded: networkName:${ad.networkName},networkPlacement:${ad.networkPlacement},dspName:${ad.dspName}" +
                ",dspId:${ad.dspId},placement:${ad.placement},creativeId:${ad.creativeId},waterfallName:${ad.waterfall.name},adLoadState:${ad.waterfall.networkResponses[0].adLoadState}" +
                ",adUnitId:${ad.adUnitId},revenue:${ad.revenue}")
        loadedAds.add(ad)
    }

    /**
     * A failed id never joins loadedAds, so selectAd simply cannot choose it.
     */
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
}
