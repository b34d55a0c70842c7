package com.net.httpworker.entity.anchor

/** A page of who liked the user: the total, whether the list is locked and the pop-up a locked tap opens. */
class LikeMeResponse(
    val total: String? = null,
    val is_lock: Boolean = false,
    val dialog_code: String? = null,
    val list: MutableList<LikeMeAnchor>? = null,
)
