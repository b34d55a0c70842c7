package com.net.httpworker.entity

/**
 * The body of an official notice.
 */
data class OfficialNotifyMessage(
    val text: String?,
)
