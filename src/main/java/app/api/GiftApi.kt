/*
 * Declares two Retrofit POST endpoints: one lists gift requests and one sends a gift request whose
 * reply carries AccountData. Both return RxJava Observables that send on subscription and allow a
 * null wrapper or payload.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.GiftsData
import com.net.httpworker.entity.profile.AccountData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface GiftApi {

    /**
     * Get gift request list
     */
    @POST("/v1/gifts/demandList")
    fun getGiftDemandList(@Body requestBody: RequestBody?): Observable<BaseResponse<GiftsData?>?>

    /**
     * Send gift request
     */
    @POST("/v1/user/kisChat/gift/sendDemand")
    fun sendGiftDemand(@Body requestBody: RequestBody?): Observable<BaseResponse<AccountData?>?>
}
