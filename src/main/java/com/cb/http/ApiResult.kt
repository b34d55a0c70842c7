package com.cb.http

/**
 * Result of a suspend request: the data of a successful envelope, or the error code and message
 * of a failed one (code "ConnectFail" when the request itself failed).
 */
sealed class ApiResult<out T> {
    data class HttpSuccess<out T>(val data: T?) : ApiResult<T>()
    data class Failure<out T>(val code: String, val message: String) : ApiResult<T>()
}
