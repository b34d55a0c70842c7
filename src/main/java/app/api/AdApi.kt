/*
 * Declares Retrofit endpoints for ad configuration, ad event and reward reports, my ad info and
 * the no-thank card report. Each endpoint posts a caller-built body and wraps its reply in
 * BaseResponse. Every method returns an RxJava Observable, so nothing is sent until subscription,
 * and each new subscription sends the POST again. All paths start with a slash, so they resolve
 * from the host root rather than under any path in the base URL.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.ad.MyAdInfo
import com.net.httpworker.entity.ad.TopOnConfig
import com.net.httpworker.entity.ad.ViewConfig
import com.net.httpworker.response.ad.LookAdConfig
import com.net.httpworker.response.ad.LookAdReward

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * lookAd and noThankCard carry an untyped Any payload, so callers get no entity back, only
 * whatever BaseResponse itself holds.
 */
interface AdApi {
    /**
     * Get ad admin config
     */
    @POST("/v1/user/kisChat/ad/adminConfig")
    fun getTopOnConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<TopOnConfig>>

    /**
     * Report ad event
     */
    @POST("/v1/user/ad/report")
    fun lookAd(@Body requestBody: RequestBody?): Observable<BaseResponse<Any>>

    /**
     * View ad configurations
     */
    @POST("/v1/user/ad/viewConfig")
    fun getAdViewConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<ViewConfig>>

    /**
     * Watch ad configurations
     */
    @POST("/v1/user/kisChat/ad/lookAdConfig")
    fun getLookAdConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<LookAdConfig>>

    /**
     * Report watch ad reward
     */
    @POST("/v1/user/kisChat/ad/report")
    fun reportAdReward(@Body requestBody: RequestBody?): Observable<BaseResponse<LookAdReward>>

    /**
     * Get my ad info
     */
    @POST("/v1/user/ad/my_info")
    fun getMyAdInfo(@Body requestBody: RequestBody?): Observable<BaseResponse<MyAdInfo>>

    /**
     * NoThank report
     */
    @POST("/v1/user/card/no_thank")
    fun noThankCard(@Body requestBody: RequestBody?): Observable<BaseResponse<Any>>
}
