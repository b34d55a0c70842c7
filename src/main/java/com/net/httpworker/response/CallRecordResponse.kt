package com.net.httpworker.response

/**
 * A page of the user's call history.
 */
data class CallRecordResponse(
    val list: List<CallRecord>?,
)
