package com.net.httpworker.entity.anchor

/**
 * A private photo or video: its address, whether it is locked and whether the user likes it.
 */
data class PrivateMedia(
    val url: String?,
    val is_lock: Boolean,
    val is_like: Boolean,
)
