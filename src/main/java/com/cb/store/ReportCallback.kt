package com.cb.store

import app.network.ResponseObserver
import com.cb.http.BaseResponse

/** A report whose answer nobody waits for. */
open class ReportCallback : ResponseObserver<Any>(null) {
    override fun handleError(t: Throwable?) {}
    override fun handleResponse(t: BaseResponse<Any>?) {}
}
