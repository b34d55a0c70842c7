package com.net.httpworker.entity.anchor

/**
 * Whether the home page shows the "girls waiting for a match" view.
 */
data class WaitMatchGirlResponse(
    val isShow: Boolean,
)
