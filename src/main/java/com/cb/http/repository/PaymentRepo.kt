/*
 * Submits a payment record and queries a payment result by order number, both through a lazily
 * created PaymentApi, delivering a PayResult to the caller's observer.
 */
package com.cb.http.repository

import android.app.Activity
import app.api.PaymentApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.PayResult
import rx.transformer.ResponseTransformer
import rx.transformer.IoMainTransformer

object PaymentRepo : ResponseTransformer() {
    private val paymentService by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(PaymentApi::class.java)
    }
    fun submitPayment(data: String, orderNo: String, observer: ResponseObserver<PayResult>) {
        val p = RequestParams()
        // The payload goes under data and the order number under order_no.
        p.put(data, "data")
        p.put(orderNo, "order_no")
        paymentService.queryGoogle(p.body()).compose(bindActivity(null)).subscribe(observer)
    }

    fun queryPayResult(
        activity: Activity?,
        orderNo: String?,
        observer: ResponseObserver<PayResult>
    ) {
        val p = RequestParams()
        p.put(orderNo, "order_no")
        paymentService.query(p.body())
            .compose(if (activity == null) IoMainTransformer() else bindActivity(activity))
            .subscribe(observer)
    }
}
