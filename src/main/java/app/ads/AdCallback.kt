/*
 * Observes a network response and, only when its errorCode equals "1000", asks AdvertFactory to
 * load an interstitial for the stored placement, passing the success and failure callbacks
 * through. Request errors are dropped, so neither callback runs.
 */
package app.ads

import com.cb.advert.AdvertFactory
import com.cb.http.BaseResponse
import app.network.ResponseObserver

internal class AdCallback(
    private val placement: String,
    private val onSuccess: Function0<Unit>?,
    private val onFailure: Function0<Unit>?
) : ResponseObserver<Any?>(null) {
    private val callType = "ad_call"
    override fun handleResponse(response: BaseResponse<Any?>?) {
        if (response?.errorCode == "1000") {
            AdvertFactory.loadInterstitialAd(callType, placement, onSuccess, onFailure)
        }
    }

    override fun handleError(e: Throwable?) {
    }
}
