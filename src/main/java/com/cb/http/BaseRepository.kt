/*
 * Turns a suspend request for the server envelope into an ApiResult. execute moves the call to the
 * IO dispatcher, and apiCall maps a success to HttpSuccess and a server error or thrown exception
 * to Failure.
 */
package com.cb.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    /** Runs the request on the IO dispatcher and wraps the envelope in an ApiResult. */
    suspend fun <T> execute(request: suspend () -> BaseResponse<out T?>?): ApiResult<T> =
        withContext(Dispatchers.IO) { apiCall(request) }

    suspend fun <T> apiCall(request: suspend () -> BaseResponse<out T?>?): ApiResult<T> = try {
        val response = request()
        // A null envelope gives a Failure with an empty code and message. A thrown exception gets
        // the code "ConnectFail" instead.
        if (response == null) ApiResult.Failure("", "")
        else if (response.isSuccess) ApiResult.HttpSuccess(response.data)
        else ApiResult.Failure(response.errorCode ?: "", response.errorMsg ?: "")
    } catch (e: Exception) {
        ApiResult.Failure("ConnectFail", e.message ?: e.toString())
    }
}
