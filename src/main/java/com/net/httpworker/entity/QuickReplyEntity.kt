package com.net.httpworker.entity

/**
 * The quick replies of the chat: the system's (sys) and the user's own (my).
 */
data class QuickReplyEntity(
    val sys: List<QuickReplyItemEntity>?,
    val my: List<QuickReplyItemEntity>?,
)
