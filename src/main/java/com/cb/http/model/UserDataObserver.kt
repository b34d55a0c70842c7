/*
 * Forwards UserData results to an optional UserModel.ResultCallback: the response data on success,
 * null on error, nothing at all without a callback.
 */
package com.cb.http.model

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.net.httpworker.entity.UserData

class UserDataObserver(
    private val callback: UserModel.ResultCallback<UserData>?
) : ResponseObserver<UserData>(null) {
    override fun handleResponse(response: BaseResponse<UserData>?) {
        response?.data?.diamonds
        callback?.onResult(response?.data)
    }

    override fun handleError(e: Throwable?) {
        e?.message
        callback?.onResult(null)
    }
}
