/*
 * Retrofit endpoints for the user's account: diamond balance, privacy states, profile updates, the
 * user token, preferred language, the FCM code and account removal. Each method POSTs a
 * caller-built body, and Retrofit rejects a null body when the method is called.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.UserToken
import com.net.httpworker.entity.profile.AccountData
import com.net.httpworker.entity.profile.PwdData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Nullability varies by method. getAccount allows both a null wrapper and a null payload.
 * updateProfile, getNewLanguage and setLanguage return a nullable Observable. The rest are
 * non-null at both levels, so check each signature before chaining.
 */
interface UserAccountApi {

    /**
     * 查询钻石之类到账信息
     */
    @POST("/v1/user/account")
    fun getAccount(@Body body: RequestBody?): Observable<BaseResponse<AccountData?>?>


    /**
     * 获取各种隐私状态
     */
    @POST("/v1/user/pwd")
    fun getPwdData(@Body body: RequestBody?): Observable<BaseResponse<PwdData>>


    /**
     * 更新用户信息
     */
    @POST("/v1/user/update")
    fun updateProfile(@Body body: RequestBody?): Observable<BaseResponse<Any>>?

    /**
     * 用户 token
     */
    @POST("/v1/user/token")
    fun requestToken(@Body body: RequestBody?): Observable<BaseResponse<UserToken>>

    /**
     *获取获取新的喜好语言
     */
    @POST("/v1/user/language/getNew")
    fun getNewLanguage(@Body body: RequestBody?): Observable<BaseResponse<FavLanguage>>?

    /**
     * 设置喜好语言
     */
    @POST("/v1/user/language/set")
    fun setLanguage(@Body body: RequestBody?): Observable<BaseResponse<Any>>?

    /**
     * fcm code
     */
    @POST("/v1/user/fcmcode")
    fun getFcmCode(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    /**
     * 注销
     */
    @POST("/v1/user/destroy")
    fun destroyAccount(@Body body: RequestBody?): Observable<BaseResponse<Any>>
}
