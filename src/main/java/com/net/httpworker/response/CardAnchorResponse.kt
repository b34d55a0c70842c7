package com.net.httpworker.response

/**
 * A page of the video-card feed.
 */
data class CardAnchorResponse(
    val list: List<CardAnchor>?,
)
