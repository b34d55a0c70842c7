/*
 * Declares the Retrofit endpoints used around a call: anchor profile, invitations, matching,
 * accept, start, cancel, refuse, stop, close, pricing, records, rating and location reports. The
 * three suspend methods return BaseResponse directly and throw on transport or HTTP errors. The
 * rest return RxJava Observables that send on each subscription and report errors through onError.
 * Leading-slash paths resolve from the host root, while relative v1 and v2 paths resolve under the
 * base URL path.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.entity.CallPriceData
import com.net.httpworker.entity.CallState
import com.net.httpworker.entity.DeductionData
import com.net.httpworker.entity.MatchTips
import com.net.httpworker.entity.MatchingInfoData
import com.net.httpworker.entity.VideoChatEvaluate
import com.net.httpworker.response.AnchorProfileForCall
import com.net.httpworker.response.CallRecordResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface CallApi {

    @POST("/v1/user/kisChat/callAnchorProfile")
    suspend fun getCallAnchorProfile(
        @Body requestBody: RequestBody?,
    ): BaseResponse<AnchorProfileForCall?>?

    @POST("/v1/user/kisChat/call/invited")
    suspend fun getInvitedCall(@Body requestBody: RequestBody?): BaseResponse<CallBaseInfo?>?

    @POST("/v1/user/kisChat/call/shelter_window")
    fun getShelterWindow(@Body requestBody: RequestBody?): Observable<BaseResponse<AnchorProfileForCall?>?>

    /**
     * The path has no leading slash, so it resolves under the base URL's path. The Observable
     * itself is declared nullable, so callers need a safe call before subscribing.
     */
    @POST("v2/call/matching/info")
    fun getMatchingInfo(@Body requestBody: RequestBody?): Observable<BaseResponse<MatchingInfoData?>?>?

    @POST("/v1/user/kisChat/call/fake_video/report")
    fun reportFakeVideo(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("/v1/user/kisChat/call/match/tips")
    fun getMatchTips(@Body requestBody: RequestBody?): Observable<BaseResponse<MatchTips?>?>

    /**
     * Here the wrapper is non-null, unlike most call methods, though the CallBaseInfo payload may
     * still be null.
     */
    @POST("/v1/user/kisChat/call/accept")
    fun agreeCall(@Body requestBody: RequestBody?): Observable<BaseResponse<CallBaseInfo?>>

    @POST("/v1/user/kisChat/call/start")
    fun startCall(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>

    /**
     * cancelCall, refuseCall, closeCall, reportPoint and getCallPriceConfig share the relative v2
     * prefix, so a change to the base URL path moves all of them together.
     */
    @POST("v2/call/cancel")
    fun cancelCall(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>

    @POST("v2/call/refused")
    fun refuseCall(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>

    /**
     * hangUp is under v1 with no leading slash, unlike the other v1 call paths, so it follows
     * the base-URL-relative rule.
     */
    @POST("v1/user/kisChat/call/stop")
    fun hangUp(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("v2/call/close")
    fun closeCall(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("/v1/user/kisChat/call/check")
    fun checkCallState(@Body requestBody: RequestBody?): Observable<BaseResponse<CallState?>?>

    @POST("v2/call/point")
    fun reportPoint(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("v2/call/price_config")
    fun getCallPriceConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<CallPriceData?>?>

    @POST("/v1/user/kisChat/call/callRecords")
    suspend fun getCallRecords(@Body requestBody: RequestBody?): BaseResponse<CallRecordResponse?>?


    @POST("/v1/profile/mark/config")
    fun getEvaluateConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<VideoChatEvaluate?>?>


    @POST("/v1/user/kisChat/profile/mark/v3")
    fun markProfile(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     * This path uses /v2 with a leading slash, so unlike the relative v2 call paths it resolves
     * from the host root and ignores any path in the base URL.
     */
    @POST("/v2/call/income")
    fun getCallIncome(@Body requestBody: RequestBody?): Observable<BaseResponse<DeductionData?>?>

    @POST("/v1/user/report_call_location")
    fun reportCallLocation(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>
}
