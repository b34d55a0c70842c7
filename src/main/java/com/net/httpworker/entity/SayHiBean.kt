package com.net.httpworker.entity

/**
 * A new anchor that says hi.
 */
data class SayHiBean(
    val nickname: String?,
    val avatar: String?,
)
