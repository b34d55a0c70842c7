/*
 * Suspending repository that loads one page of card anchors; the request is run inside
 * BaseRepository's apiCall, which hands back an ApiResult instead of an Rx stream.
 */
package com.cb.http.repository

import app.api.CardAnchorApi
import app.network.RequestParams
import app.network.RetrofitClient
import com.cb.http.ApiResult
import com.cb.http.BaseRepository
import com.net.httpworker.response.CardAnchorResponse

class CardRepository : BaseRepository() {
    private val cardService by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(CardAnchorApi::class.java)
    }
    suspend fun getCardAnchor(page: Int): ApiResult<CardAnchorResponse> {
        val param = RequestParams()
        // The page number goes out under the key page.
        param.put(page, "page")
        return apiCall {
            cardService.getCardAnchor(param.body())
        }
    }
}
