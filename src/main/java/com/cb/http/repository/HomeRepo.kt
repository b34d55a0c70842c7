/*
 * Fetches the home feed data as SayHiData and ties the request to an optional fragment through
 * bindFragment before the observer receives it.
 */
package com.cb.http.repository

import androidx.fragment.app.Fragment
import app.api.FeedApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.SayHiData
import rx.transformer.ResponseTransformer

object HomeRepo : ResponseTransformer() {
    /**
     * Unlike the other repositories this is a public Lazy object, not a delegated property, so
     * callers read homeService.value.
     */
    val homeService = lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(FeedApi::class.java)
    }
    fun fetchHome(fragment: Fragment?, observer: ResponseObserver<SayHiData>) {
        homeService.value.getNewSayHi(RequestParams().body()).compose(bindFragment(fragment))
            .subscribe(observer)
    }

}
