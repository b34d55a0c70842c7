/*
 * Fetches the call price for one anchor through a lazily built CallApi service. The stream is
 * bound to an optional Lifecycle with LifecycleTransformer before the caller's observer
 * subscribes.
 */
package com.cb.http.repository

import androidx.lifecycle.Lifecycle
import app.api.CallApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.CallPriceData
import rx.transformer.LifecycleTransformer
import rx.transformer.ResponseTransformer

object CallRepo : ResponseTransformer() {
    private val callService by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(CallApi::class.java)
    }

    /**
     * Returns the object itself, so CallRepo.instance and CallRepo name the same singleton.
     */
    val instance get() = this

    fun fetchCallPrice(
        anchorId: Int,
        lifecycle: Lifecycle?,
        observer: ResponseObserver<CallPriceData>
    ) {
        val p = RequestParams()
        // put takes the value first and the key second, so the id is sent under anchor_id.
        p.put(anchorId, "anchor_id")
        callService.getCallPriceConfig(p.body()).compose(LifecycleTransformer(lifecycle))
            .subscribe(observer)
    }
}
