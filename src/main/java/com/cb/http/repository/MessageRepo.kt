/*
 * Sends a message payload through a lazily built MessageApi and also exposes that service as api
 * for direct calls.
 */
package com.cb.http.repository

import androidx.exifinterface.media.b_2
import app.api.MessageApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import com.net.httpworker.entity.SendMsgResult
import io.reactivex.Observable
import rx.transformer.ResponseTransformer

object MessageRepo : ResponseTransformer() {
    private val messageService by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(MessageApi::class.java)
    }
    val api get() = messageService

    fun sendMessage(message: String, observer: ResponseObserver<SendMsgResult>) {
        val p = RequestParams()
        p.put(message, "payload")
        val observable: Observable<BaseResponse<SendMsgResult>>? =
            messageService.sendMessage(p.body())
        // If the service returns null, nothing subscribes and the observer is never called;
        // otherwise the stream passes through b_2.a before subscribing.
        observable?.let { b_2.a(it) }?.subscribe(observer)
    }
}
