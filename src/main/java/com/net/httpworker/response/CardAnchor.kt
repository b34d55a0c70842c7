package com.net.httpworker.response

/**
 * An anchor of the video-card feed: her video, profile basics and whether the user follows her.
 */
data class CardAnchor(
    val id: Long,
    val name: String?,
    val birthday: String?,
    val avatar: String?,
    val countryImg: String?,
    /** 2 busy, 3 online, anything else offline. */
    val onlineState: Int,
    val videoUrl: String?,
    var isFollow: Boolean,
)
