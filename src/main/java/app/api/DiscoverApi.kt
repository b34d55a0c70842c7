/*
 * Declares Retrofit POST endpoints for the discover menu, popular anchors, wait-match info and two
 * checks. Each takes a non-null body and returns an RxJava Observable that sends the request on
 * subscription. verifyFunctionEnable and isProcessMatch carry an untyped Any payload, so callers
 * get no typed entity, only whatever BaseResponse itself holds.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.anchor.PopularAnchorResponse
import com.net.httpworker.entity.anchor.WaitMatchGirlResponse
import com.net.httpworker.entity.menu.DiscoverMenuResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface DiscoverApi {

    /**
     * Get the discovery menu
     */
    @POST("/v1/user/discoverMenu")
    fun getDiscoverMenu(@Body requestBody: RequestBody): Observable<BaseResponse<DiscoverMenuResponse>>

    /**
     * Verify whether a function is enabled
     */
    @POST("/v1/user/verifyFunctionEnable")
    fun verifyFunctionEnable(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Get wait-match info
     */
    @POST("/v1/user/kisChat/match/waitMatchInfo")
    fun getWaitMatchInfo(@Body requestBody: RequestBody): Observable<BaseResponse<WaitMatchGirlResponse>>

    /**
     * Get popular anchors
     */
    @POST("/v1/user/popularStarAnchor")
    fun getPopularAnchors(@Body requestBody: RequestBody): Observable<BaseResponse<PopularAnchorResponse>>

    /**
     * Check whether a match is in process
     */
    @POST("/v1/user/kisChat/match/isProcessMatch")
    fun isProcessMatch(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>
}
