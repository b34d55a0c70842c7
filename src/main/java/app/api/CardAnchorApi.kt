/*
 * Declares one suspend Retrofit POST that returns the card-anchor reply directly and throws on
 * request or HTTP failure.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.response.CardAnchorResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface CardAnchorApi {
    /**
     * Get card anchor
     */
    @POST("/v1/user/kisChat/cardAnchor")
    suspend fun getCardAnchor(@Body requestBody: RequestBody): BaseResponse<CardAnchorResponse>?
}
