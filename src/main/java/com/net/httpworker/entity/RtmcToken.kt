package com.net.httpworker.entity

/**
 * The token that logs this user in to the messaging service.
 */
data class RtmcToken(
    val rtm: String?,
)
