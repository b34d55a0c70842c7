/*
 * Suspending repository that requests the call match type with an empty parameter set and returns
 * it wrapped as an ApiResult by BaseRepository's apiCall.
 */
package com.cb.http.repository

import app.api.UserApi
import app.network.RequestParams
import app.network.RetrofitClient
import com.cb.http.ApiResult
import com.cb.http.BaseRepository
import com.net.httpworker.entity.CallMatchType

class MatchRepository : BaseRepository() {
    private val userService by lazy {
        // Creates the shared RetrofitClient on first use if no repository has created it yet.
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(UserApi::class.java)
    }
    suspend fun getCallMatchType(): ApiResult<CallMatchType> {
        val param = RequestParams()
        return apiCall {
            userService.getCallMatchType(param.body())
        }
    }
}
