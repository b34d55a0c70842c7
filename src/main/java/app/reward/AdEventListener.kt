/*
 * Ad event callbacks, each with an empty default body, so implementers override only the events
 * they need.
 */
package app.reward

import app.ads.AdInfoData

interface AdEventListener {
    fun onAdClick(){}
    fun onAdExpired(){}
    fun onAdHidden(){}
    fun onAdDisplayed(ad: AdInfoData?){}
    fun onAdFailed(ad: AdInfoData?){}
    fun onAdShown(ad: AdInfoData?){}

    fun onAdRewarded(ad: AdInfoData?){}

    fun onAdShow(){}
    fun onAdImpression(ad: AdInfoData?){}
    fun onAdFailed(){}
    fun onRewarded(ad: AdInfoData?){}

}
