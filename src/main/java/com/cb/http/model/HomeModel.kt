/*
 * Requests the constellation user list from the feed service with an empty RequestParams body. The
 * call goes through the inherited subscribeWithCallback with the stored lifecycle and a listener
 * that may be null.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.FeedApi
import app.network.RequestParams
import app.network.RequestRepository
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.ConstellationUserList

class HomeModel(var lifecycle: Lifecycle? = null) : RequestRepository()  {

    /**
     * This field is private but handed out through feedApi(). It is built on first access, which
     * also creates the shared RetrofitClient if none exists yet.
     */
    private val homeService: FeedApi by lazy {
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        RetrofitClient.instance!!.createService(FeedApi::class.java)
    }

    fun feedApi() = homeService

    fun requestConstellationUsers(listener:ResponseObserver<ConstellationUserList>?) {
        val param = RequestParams()
        subscribeWithCallback(homeService.getConstellationUsers(param.body()),lifecycle,listener)
    }

}
