package com.net.httpworker.entity

/**
 * Whether a user is blocked. uid is not in the reply: the caller sets it to the id it asked about.
 */
class Block {
    @JvmField
    var block: Boolean = false
    var uid: String? = null
    var blockedByMe: Boolean = false
    var youBlocked: Boolean = false
}
