/*
 * Declares Retrofit POST endpoints for the intimacy explanation, transfer info, intimate and new
 * friend lists, and adding or deleting friends. Each returns a non-null RxJava Observable whose
 * BaseResponse payload is nullable, so subscribers must handle an absent payload even on success.
 * Each subscription sends the POST again.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.IntimacyExplain
import com.net.httpworker.entity.IntimateFriendData
import com.net.httpworker.entity.NewFirendResponse
import com.net.httpworker.entity.UpgradeBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface FriendApi {
    /**
     * Intimacy Explanation
     */
    @POST("/v1/user/intimacy_explain")
    fun getIntimacyExplain(@Body requestBody: RequestBody?): Observable<BaseResponse<IntimacyExplain?>>

    /**
     * Get transfer info
     */
    @POST("/v1/user/transfer_info")
    fun getTransferInfo(@Body requestBody: RequestBody?): Observable<BaseResponse<UpgradeBean?>>

    /**
     * Get intimate friends list
     */
    @POST("/v1/user/intimate_friends_list")
    fun getIntimateFriends(@Body requestBody: RequestBody?): Observable<BaseResponse<IntimateFriendData?>>

    /**
     * deleteNewFriend and addFriends type their payload as Any?, so callers get only the wrapper
     * back.
     */
    @POST("/v1/user/new_friends_del")
    fun deleteNewFriend(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>

    @POST("/v1/user/new_friends_list")
    fun getNewFriends(@Body requestBody: RequestBody?): Observable<BaseResponse<NewFirendResponse?>>

    @POST("/v1/user/kisChat/add_friends")
    fun addFriends(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>
}
