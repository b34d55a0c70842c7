/*
 * Carries the single remain count returned by an exchange response.
 */
package com.net.httpworker.entity

data class ExchangeResult(
    val remain: Int
)
