package com.net.httpworker.entity

/**
 * A billing notice of a running call: the call's channel, the user's balance and the call price.
 */
data class DeductionData(
    val channel: String?,
    val balance: Int,
    val price: Int,
)
