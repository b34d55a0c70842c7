/*
 * Declares Retrofit POST endpoints for the check-in task list, the activity banner and the
 * check-in action. Each takes a non-null body and returns an RxJava Observable that sends the
 * request once per subscription. A retry or resubscription on checkIn therefore sends another
 * check-in.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.BannerResponse
import com.net.httpworker.entity.checkin.CheckIn
import com.net.httpworker.entity.checkin.CheckInTaskListResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface CheckInApi {
    /**
     * Check-in task list
     */
    @POST("/v1/user/kisChat/signIn/list")
    fun getCheckInTaskList(@Body requestBody: RequestBody): Observable<BaseResponse<CheckInTaskListResponse>>

    /**
     * Activity banner
     */
    @POST("/v1/user/activityBanner")
    fun getActivityBanner(@Body requestBody: RequestBody): Observable<BaseResponse<BannerResponse>>

    /**
     * Check in
     */
    @POST("/v1/user/kisChat/signIn/sign")
    fun checkIn(@Body requestBody: RequestBody): Observable<BaseResponse<CheckIn>>
}
