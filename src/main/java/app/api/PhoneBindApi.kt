/*
 * Declares Retrofit POST endpoints for binding, verifying and unbinding a phone, reading the bind
 * status and listing country area codes. Each takes a non-null body and returns a non-null RxJava
 * Observable.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.account.BindPhoneStatus
import com.net.httpworker.entity.account.PhoneAreaCodeResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Phone binding related APIs
 */
interface PhoneBindApi {

    @POST("/v1/user/bind/bindPhone")
    fun bindPhone(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @POST("/v1/user/bind/bindPhoneStatus")
    fun getBindPhoneStatus(@Body requestBody: RequestBody): Observable<BaseResponse<BindPhoneStatus>>

    /**
     * Each subscription resends the code check, so a retry or resubscription submits the code
     * again.
     */
    @POST("/v1/user/bind/bindVerificationCode")
    fun verifyBindCode(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    @POST("/v1/user/bind/countryPhoneAreaCode")
    fun getCountryPhoneAreaCodes(@Body requestBody: RequestBody): Observable<BaseResponse<PhoneAreaCodeResponse>>

    @POST("/v1/user/bind/unBindPhone")
    fun unbindPhone(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>
}
