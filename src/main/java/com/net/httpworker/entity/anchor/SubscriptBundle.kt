package com.net.httpworker.entity.anchor

/**
 * A subscription bundle an anchor offers on her profile: its name and its price in coins.
 */
data class SubscriptBundle(
    val id: Int = 0,
    val name: String? = null,
    val price: Int = 0,
)
