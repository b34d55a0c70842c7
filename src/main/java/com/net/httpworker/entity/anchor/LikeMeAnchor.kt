package com.net.httpworker.entity.anchor

/** An anchor who liked the user, and when. */
class LikeMeAnchor(
    val anchor_id: Int = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val like_time: Long = 0,
)
