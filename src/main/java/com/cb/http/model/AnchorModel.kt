/*
 * Requests one page of private-media anchors of a given resource type from the anchor resource
 * service. The service is created on first use from the shared RetrofitClient instance. The page
 * and resource type go into the body, and the call runs through subscribeWithCallback with the
 * stored lifecycle and the listener, which may be null.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.AnchorResourceApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.anchor.PrivateMediaAnchorResponse

class AnchorModel (var  lifecycle: Lifecycle? = null) : RequestRepository()  {

    private val service: AnchorResourceApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(AnchorResourceApi::class.java)
    }
    fun requestPrivateMediaAnchors(page: Int, resourceType: Int, listener: ResponseObserver<PrivateMediaAnchorResponse>?) {
        val param = RequestParams()
        // RequestParams.put is value-then-key, so page and resource_type are the field names sent.
        param.put(page, "page")
        param.put(resourceType, "resource_type")
        subscribeWithCallback(service.getResourceListV2(param.body()),lifecycle,listener)
    }


}
