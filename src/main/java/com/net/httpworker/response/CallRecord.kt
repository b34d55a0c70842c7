package com.net.httpworker.response

/**
 * A call of the call history: the anchor, when it started (seconds since the epoch) and how long it
 * lasted (seconds; 0 for a call that was not answered).
 */
data class CallRecord(
    val anchor_id: Long = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val duration: Long = 0,
    val created_at: Long = 0,
)
