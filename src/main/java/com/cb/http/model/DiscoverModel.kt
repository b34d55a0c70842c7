/*
 * Asks the discover service whether a feature, identified by its function id, is enabled. The id
 * goes into the body under function_id, and the call is run through subscribeWithCallback.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.DiscoverApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient

/**
 * Unlike the other models, the lifecycle has no default value, so it must always be passed, though
 * it may be null.
 */
class DiscoverModel(val lifecycle: Lifecycle?) : RequestRepository() {
    val service: DiscoverApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(DiscoverApi::class.java)
    }

    val api get() = service

    //VERIFY DISCOVER FUNCTION ENABLE STATUS
    fun requestDiscoverFunction(functionId: Int, listener: ResponseObserver<Any>) {
        val body = RequestParams()
        body.put(functionId, "function_id")
        subscribeWithCallback(service.verifyFunctionEnable(body.body()),lifecycle,listener)
    }

}
