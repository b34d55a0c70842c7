package com.net.httpworker.entity

/**
 * A way to pay (e.g. Google Play), with its icon.
 */
data class Payment(
    val name: String?,
    val icon: String?,
)
