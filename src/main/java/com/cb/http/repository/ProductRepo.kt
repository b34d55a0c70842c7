/*
 * Wraps a lazily created ProductApi, exposed under both service and api, and offers a
 * fire-and-forget refresh of the diamond popup times.
 */
package com.cb.http.repository

import app.api.ProductApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import rx.transformer.ResponseTransformer

object ProductRepo : ResponseTransformer() {
    private val productService by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(ProductApi::class.java)
    }
    val service: ProductApi
        get() = productService
    val api get() = productService

    /**
     * Subscribes with an observer whose handlers are empty, so the response and any error are both
     * dropped; only the request itself has an effect.
     */
    fun refreshProducts() {
        service.getDiamondPopupTimes(RequestParams().body())
            .compose(bindActivity(null))
            .subscribe(object : ResponseObserver<Any?>(null) {
                override fun handleError(throwable: Throwable?) {}
                override fun handleResponse(baseResponse: BaseResponse<Any?>?) {}
            })
    }
}
