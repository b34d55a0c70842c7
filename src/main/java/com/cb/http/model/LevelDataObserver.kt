/*
 * Forwards LevelData results to an optional UserModel.ResultCallback: handleResponse hands over
 * the response data, handleError hands over null, and with no callback both do nothing.
 */
package com.cb.http.model

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.net.httpworker.entity.LevelData

class LevelDataObserver(
    callback: UserModel.ResultCallback<LevelData?>?
) : ResponseObserver<LevelData>(null) {
    /**
     * Errors and empty responses both report null.
     */
    private val callback: UserModel.ResultCallback<LevelData?>? = callback

    override fun handleResponse(response: BaseResponse<LevelData>?) {
        response?.errorMsg
        this.callback?.onResult(response?.data)
    }

    override fun handleError(e: Throwable?) {
        e?.message
        this.callback?.onResult(null)
    }
}
