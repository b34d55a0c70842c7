package com.net.httpworker.entity

/**
 * An anchor the user is close to: how close (intimacy value and level) and whether subscribed.
 */
data class IntimateFriend(
    val anchor_id: Int,
    val nickname: String?,
    val anchor_avatar: String?,
    val city: String?,
    val country_img: String?,
    /** 3 online, 2 busy, anything else offline. */
    val online: Int,
    val intimate_value: Int,
    val intimate_levels: Int,
    val is_subscribe: Boolean,
)
