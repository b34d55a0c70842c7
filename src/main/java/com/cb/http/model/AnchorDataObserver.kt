/*
 * Turns AnchorData responses into a UserModel.ResultCallback call with the response data, or null
 * on error, and passes null to the ResponseObserver constructor.
 */
package com.cb.http.model

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.net.httpworker.entity.anchor.AnchorData

class AnchorDataObserver(
    callback: UserModel.ResultCallback<AnchorData>?
) : ResponseObserver<AnchorData>(null) {

    /**
     * Errors and empty responses both report null.
     */
    private val callback: UserModel.ResultCallback<AnchorData>? = callback
    override fun handleResponse(response: BaseResponse<AnchorData>?) {
        this.callback?.onResult(response?.data)

    }

    override fun handleError(e: Throwable?) {
        this.callback?.onResult(null)
    }
}
