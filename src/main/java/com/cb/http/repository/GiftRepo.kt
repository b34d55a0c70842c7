package com.cb.http.repository

import app.api.GiftApi
import app.network.RetrofitClient
import rx.transformer.ResponseTransformer

object GiftRepo : ResponseTransformer() {
  /**
   * Lazy, so the service is built only on its first read.
   */
  private val giftService by lazy {
      if (RetrofitClient.instance == null)
          RetrofitClient.instance = RetrofitClient()
      RetrofitClient.instance!!.createService(GiftApi::class.java)
  }
}
