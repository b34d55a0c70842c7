package com.net.httpworker.entity

/**
 * The address of the customer-service page.
 */
data class ServiceData(
    val link: String,
)
