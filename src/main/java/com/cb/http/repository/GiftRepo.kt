/*
 * Loads the gift list and sends gifts through a lazily created GiftApi service; each call builds
 * its request body, moves the stream through IoMainTransformer and subscribes the given observer,
 * returning what subscribe returns.
 */
package com.cb.http.repository

import app.api.GiftApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.net.httpworker.entity.GiftsData
import com.net.httpworker.entity.profile.AccountData
import rx.transformer.IoMainTransformer
import rx.transformer.ResponseTransformer

object GiftRepo : ResponseTransformer() {
  private val giftService by lazy {
      if (RetrofitClient.instance == null)
          RetrofitClient.instance = RetrofitClient()
      RetrofitClient.instance!!.createService(GiftApi::class.java)
  }

  fun getGiftList(observer: ResponseObserver<GiftsData?>) =
      giftService.getGiftDemandList(RequestParams().body()).compose(IoMainTransformer()).subscribe(observer)

  /**
   * put calls chain, so one RequestParams collects anchor_id, gift_id, count, type and tid before
   * body() builds the request; tid may be null.
   */
  fun sendGift(receiverId: Int, giftId: Int, count: Int, type: Int, tid: String?, observer: ResponseObserver<AccountData?>) =
      giftService.sendGiftDemand(
          RequestParams().put(receiverId, "anchor_id").put(giftId, "gift_id").put(count, "count").put(type, "type")
              .put(tid, "tid").body()
      ).compose(IoMainTransformer()).subscribe(observer)
}
