/*
 * Declares Retrofit POST endpoints for system settings, app config, help config and common
 * switches, all returning RxJava Observables of BaseResponse with nullable payloads.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.AppConfigData
import com.net.httpworker.entity.KisChatConfig
import com.net.httpworker.entity.ServiceData
import com.net.httpworker.entity.SystemConfigData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigApi {

    /**
     * This method and getAppConfig declare the Observable itself nullable, so callers null-check
     * before subscribing.
     */
    @POST("/v1/user/system_setting")
    fun getSystemSetting(@Body requestBody: RequestBody?): Observable<BaseResponse<SystemConfigData?>?>?

    @POST("/v1/config")
    fun getAppConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<AppConfigData?>?>?

    @POST("/v1/config/help")
    fun getHelpConfig(@Body requestBody: RequestBody?): Observable<BaseResponse<ServiceData?>?>

    @POST("/v1/user/kisChat/commonSwitch")
    fun getCommonSwitch(@Body requestBody: RequestBody?): Observable<BaseResponse<KisChatConfig?>>
}
