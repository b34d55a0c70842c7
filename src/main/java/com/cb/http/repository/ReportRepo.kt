/*
 * Builds small report requests and sends them through two Retrofit services that are created on
 * first use from the shared RetrofitClient. Each report method fills a RequestParams, builds it
 * into the call's argument, applies IoMainTransformer and subscribes straight away, so the request
 * starts as soon as the method is called. Only reportPageLocation hands the outcome to a caller's
 * observer; the other methods subscribe with a handler of their own.
 */
package com.cb.http.repository

import app.api.CallApi
import app.api.GeneralApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import java.util.concurrent.ThreadPoolExecutor
import app.network.RequestCallback
import rx.transformer.ResponseTransformer
import executor.AppExecutors
import rx.transformer.IoMainTransformer

object ReportRepo : ResponseTransformer() {
   /**
    * Created on first read; if no RetrofitClient exists yet, that first read creates the shared
    * one, and later service properties reuse it.
    */
   val commonService: GeneralApi by lazy {
       if (RetrofitClient.instance == null) {
           RetrofitClient.instance = RetrofitClient()
       }
       RetrofitClient.instance!!.createService(GeneralApi::class.java)
   }

   val callService: CallApi by lazy {
       if (RetrofitClient.instance == null) {
           RetrofitClient.instance = RetrofitClient()
       }
       RetrofitClient.instance!!.createService(CallApi::class.java)
   }


   fun reportPageLocation(pageLocation: String, observer: ResponseObserver<Any>) {
      val params = RequestParams()
      params.put(pageLocation, "page_location")
      // ensures the shared executor is initialised
      val executor: ThreadPoolExecutor = AppExecutors.threadPool
      callService.reportCallLocation(params.build())
         .compose(IoMainTransformer())
         .subscribe(observer)
   }

   fun reportTroasId(troasId: Int) {
      val params = RequestParams()
      params.put(troasId, "fb_troas_id")
      // The state value is fixed at 200 for every call, whatever the troasId.
      params.put(200, "state")
      // ensures the shared executor is initialised
      val executor: ThreadPoolExecutor = AppExecutors.threadPool
      commonService.updateUserFbtroas(params.build())
         .compose(IoMainTransformer())
         .subscribe(object : ResponseObserver<Any>(null) {
            override fun handleError(e: Throwable?) {

            }

            override fun handleResponse(response: BaseResponse<Any>?) {

            }

         })
   }

   fun reportEvent(beLike: Int, event: String) {
      val params = RequestParams()
      params.put(event, "event")
      // -1 marks "no value": reportEvent(-1, e) sends only the event key, while reportEvent(3, e)
      // adds be_like 3.
      if (beLike != -1) {
         params.put(beLike, "be_like")
      }
      // ensures the shared executor is initialised
      val executor: ThreadPoolExecutor = AppExecutors.threadPool
      commonService.reportScriptEvent(params.build()).compose(IoMainTransformer())
         .subscribe(RequestCallback())
   }

   fun reportScenes(scenes: String) {
      val params = RequestParams()
      params.put(scenes, "page_type")
      // ensures the shared executor is initialised
      val executor: ThreadPoolExecutor = AppExecutors.threadPool
      commonService.reportClickCount(params.build())
         .compose(IoMainTransformer())
         .subscribe(object : ResponseObserver<Any>(null) {
            override fun handleError(e: Throwable?) {

            }

            override fun handleResponse(response: BaseResponse<Any>?) {

            }
         })
   }
}
