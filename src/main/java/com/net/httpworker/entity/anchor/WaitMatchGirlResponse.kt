package com.net.httpworker.entity.anchor

/**
 * Whether the home page shows the "girls waiting for a match" view, and the avatars it shows.
 */
data class WaitMatchGirlResponse(
    val isShow: Boolean,
    val avatars: List<String>? = null,
)
