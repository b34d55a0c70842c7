/*
 * Fetches the watch-ad configuration and submits a code to the service's noThankCard endpoint.
 * Both go through an ad service interface built lazily from the shared RetrofitClient. Each call
 * packs its fields into a RequestParams body and hands the call, the lifecycle given at
 * construction and the observer to subscribeWithCallback.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.AdApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.response.ad.LookAdConfig

class AdModel(val lifecycle: Lifecycle? = null) : RequestRepository() {
    val service: AdApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(AdApi::class.java)
    }

    /** The other names callers give the service and the lifecycle. */
    fun api() = service
    fun apiService() = service
    val owner get() = lifecycle

    fun requestLookAdConfig(listener: ResponseObserver<LookAdConfig>?) {
        val param = RequestParams()
        subscribeWithCallback(service.getLookAdConfig(param.body()),lifecycle,listener)
    }

    fun verifyAdCode(code: String, observer: ResponseObserver<Any?>) {
        val param = RequestParams()
        // The code is sent under the field name code.
        param.put(code, "code")
        subscribeWithCallback(service.noThankCard(param.body()), lifecycle, observer)
    }

}
