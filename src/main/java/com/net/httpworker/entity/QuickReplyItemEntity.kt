package com.net.httpworker.entity

/**
 * One quick reply and whether it is one of the user's own.
 */
class QuickReplyItemEntity {
    var content: String? = null
    var isMy: Boolean = false

    fun set_my(my: Boolean) {
        isMy = my
    }
}
