package com.net.httpworker.entity

/**
 * The packages of one product set, and the same packages priced in rupees; end_time (epoch seconds) is when the
 * set's limited-time offer ends, null when none runs.
 */
data class ProductData(
    val list: List<Product>?,
    val usd_to_inr_rate_list: List<Product>?,
    val end_time: Long? = null,
)
