package com.net.httpworker.entity.anchor

/**
 * An anchor of the private photo/video channel, with her media.
 */
data class PrivateMediaAnchor(
    val anchor_id: Int,
    val meta: List<PrivateMedia>?,
)
