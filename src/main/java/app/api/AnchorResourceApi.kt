/*
 * Declares Retrofit POST endpoints for listing, liking, unliking, locking and unlocking anchor
 * resources. Each takes a non-null RequestBody and returns an RxJava Observable that sends the
 * request on subscription.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.anchor.PrivateMediaAnchorResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Anchor resource (Media) related APIs
 */
interface AnchorResourceApi {

    @POST("/v1/anchor/resource_list_v2")
    fun getResourceListV2(@Body requestBody: RequestBody): Observable<BaseResponse<PrivateMediaAnchorResponse>>

    @POST("/v1/anchor/like_resource")
    fun likeResource(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Posts to the same path as likeResource, so the server receives the same request whichever of
     * the two is called.
     */
    @POST("/v1/anchor/like_resource")
    fun likeMediaResource(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @POST("/v1/anchor/cancel_like_resource")
    fun cancelLikeResource(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @POST("/v1/anchor/lock_resource_info")
    fun lockResourceInfo(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @POST("/v1/user/kisChat/resource_list/unlock")
    fun unlockResource(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>
}
