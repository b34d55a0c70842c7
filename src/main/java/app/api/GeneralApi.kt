/*
 * Declares assorted Retrofit endpoints: click, app-list and script event reports, message disturb
 * switches, broadcast and language lists, sign-in and gift-package display config, and a user
 * value update. All return RxJava Observables that send once per subscription. Every method is a
 * POST except updateUserFbtroas, which uses PUT with the same body handling.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.BroadcastEntity
import com.net.httpworker.entity.DisturbEntity
import com.net.httpworker.entity.LanguageEntity
import com.net.httpworker.entity.SignInConfig
import com.net.httpworker.entity.UPInfo
import com.net.httpworker.entity.common.MainGiftPackage

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface GeneralApi {
    /**
     * Like reportUserAppList, reportScriptEvent and closeCoinLessWindow, this returns an Any?
     * payload, so callers get no typed entity back.
     */
    @POST("/v1/user/click_count")
    fun reportClickCount(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     * Get disturb switch list
     */
    @POST("/v1/message/switch/list")
    fun disturb(@Body requestBody: RequestBody?): Observable<BaseResponse<DisturbEntity>>

    /**
     * Get disturb switch operation
     */
    @POST("/v1/message/switch/operation")
    fun disturbUpdate(@Body requestBody: RequestBody?): Observable<BaseResponse<DisturbEntity>>

    /**
     * The wrapper and the UPInfo payload are declared non-null here, unlike most methods in this
     * interface.
     */
    @POST("/v1/index/up")
    fun getUpInfo(@Body requestBody: RequestBody?): Observable<BaseResponse<UPInfo>>

    @POST("/v1/user/broadcast/list")
    fun getBroadcastList(@Body requestBody: RequestBody?): Observable<BaseResponse<BroadcastEntity?>?>

    @POST("/v1/user/language/all")
    fun getLanguageList(@Body requestBody: RequestBody?): Observable<BaseResponse<LanguageEntity?>?>

    @POST("/v1/user/dataReport/userAppList")
    fun reportUserAppList(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     * getSignInConfig and report declare a nullable Observable, so callers need a safe call before
     * subscribing.
     */
    @POST("/v1/index/show")
    fun getSignInConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<SignInConfig?>?>?

    @POST("/v1/user/script/report_event")
    fun reportScriptEvent(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("/v1/user/kisChat/index/icon")
    fun getGiftPackageIcon(@Body requestBody: RequestBody?): Observable<BaseResponse<MainGiftPackage?>?>

    @POST("/v1/user/kisChat/closeCoinLessWindow")
    fun closeCoinLessWindow(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     * Update user fbtroas
     */
    @PUT("/v1/user/fbtroas/update")
    fun updateUserFbtroas(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>

    @POST("/v1/user/inform/create")
    fun report(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>?
}
