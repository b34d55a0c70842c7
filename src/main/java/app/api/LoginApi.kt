/*
 * Declares the account and social login POST endpoints, each returning an RxJava Observable of a
 * nullable UserData reply. Every subscription sends a new login request.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.UserData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    /**
     * Account Login
     */
    @POST("/v1/user/accountLogin")
    fun loginByAccount(@Body requestBody: RequestBody?): Observable<BaseResponse<UserData?>?>

    /**
     * Login via social media
     */
    @POST("/v1/user/socialLogin")
    fun loginBySocial(@Body requestBody: RequestBody?): Observable<BaseResponse<UserData?>?>
}
