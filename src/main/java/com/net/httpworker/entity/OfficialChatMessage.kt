package com.net.httpworker.entity

/**
 * The body of a message from the official account.
 */
data class OfficialChatMessage(
    val text: String?,
)
