/*
 * Places each newly loaded AppLovin MAX native ad into an AdNativeDrawView. The previously held ad
 * is destroyed through the view's loader, then the container's content is replaced by the new ad
 * view. Load failures, clicks and expiry are only logged under the view's tag.
 */
package app.ads

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cb.advert.AdNativeDrawView

class NativeAdListener(private val adView: AdNativeDrawView) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        // Destroying before replacing leaves the view holding one current ad; nothing is destroyed
        // while the loader is null.
        adView.nativeAd?.let { previousAd ->
            adView.nativeAdLoader?.destroy(previousAd)
        }
        adView.nativeAd = ad

        with(adView) {
            adContainer.removeAllViews()
            adContainer.addView(nativeAdView)
        }
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.d(adView.logTag, "onNativeAdLoadFailed: ")
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        Log.d(adView.logTag, "onNativeAdClicked: ")
    }

    override fun onNativeAdExpired(nativeAd: MaxAd) {
        Log.d(adView.logTag, "onNativeAdExpired: ")
    }
}
