/*
 * Requests an RTM token from RtmTokenApi and delivers it to the caller's observer. The service is
 * created on first use, along with the shared RetrofitClient if none exists yet.
 */
package com.cb.http.repository

import app.api.RtmTokenApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.RtmcToken
import java.util.concurrent.ThreadPoolExecutor
import rx.transformer.ResponseTransformer
import executor.AppExecutors
import rx.transformer.IoMainTransformer

object RtmRepo : ResponseTransformer() {
   val rtmService by lazy {
      if (RetrofitClient.instance == null) {
         RetrofitClient.instance = RetrofitClient()
      }
      RetrofitClient.instance!!.createService(RtmTokenApi::class.java)
   }

   fun fetchRtmToken(observer: ResponseObserver<RtmcToken>) {
      val params = RequestParams()
      // Integer division gives tenths of a second, truncated, so 12,345 ms becomes "123".
      params.put((System.currentTimeMillis() / 100).toString(), "time")
      // ensures the shared executor is initialised
      val executor: ThreadPoolExecutor = AppExecutors.threadPool
      rtmService.getRtmToken(params.build())
         .compose(IoMainTransformer())
         .subscribe(observer)

   }

}
