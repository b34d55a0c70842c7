/*
 * Asks the server for an ad view configuration and publishes it to observers through LiveData.
 * lookAd sends the ad type first. Whether that call succeeds or fails, it then chains into
 * getAdViewConfig for the same type. Only a non-null data payload updates viewConfigData, so
 * errors and empty responses leave the last value in place.
 */
package com.cb.advert

import app.network.RequestParams
import androidx.lifecycle.MutableLiveData
import app.network.ResponseObserver
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.AdModel
import com.net.httpworker.entity.ad.ViewConfig

class AdPresenter : BaseNoUIPresenter() {

    /**
     * Created on first request and bound to the presenter's lifecycle, which is also passed to
     * each request.
     */
    private val model: AdModel by lazy {
        AdModel(lifecycle)
    }



    private val viewConfigData: MutableLiveData<ViewConfig> by lazy {
        MutableLiveData<ViewConfig>()
    }
    /**
     * Exposes the same LiveData instance as viewConfigData; because this initializer reads it, the
     * lazy value is created at construction.
     */
    val mViewConfigData: MutableLiveData<ViewConfig> = viewConfigData

    override fun start() {
    }

    override fun onDetach() {
    }

    fun lookAd(type: String) {
        // request parameters carrying the ad type
        val params = RequestParams().put(type, "type")
        model.request(
            model.apiService().lookAd(params.build()), model.lifecycle, object : ResponseObserver<Any>(null) {
                // The lookAd response body is ignored; only the fact that the call finished
                // matters.
                override fun handleResponse(baseResponse: BaseResponse<Any?>?) {
                    getAdViewConfig(type)
                }

                override fun handleError(e: Throwable?) {
                    getAdViewConfig(type)
                }
            })
    }

    fun getAdViewConfig(type: String) {
        // request parameters carrying the ad type
        val params = RequestParams().put(type, "type")
        model.request(model.apiService().getAdViewConfig(params.build()), model.lifecycle, object : ResponseObserver<ViewConfig>(null) {
            override fun handleResponse(baseResponse: BaseResponse<ViewConfig?>?) {
                baseResponse?.data?.let {
                    // Assigning value uses setValue, which notifies active observers at once and
                    // must run on the main thread.
                    viewConfigData.value = it
                }
            }

            // Failures are dropped, so observers get no update.
            override fun handleError(e: Throwable?) {

            }
        })
    }

}
