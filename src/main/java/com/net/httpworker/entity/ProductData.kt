package com.net.httpworker.entity

/**
 * The packages of one product set, and the same packages priced in rupees.
 */
data class ProductData(
    val list: List<Product>?,
    val usd_to_inr_rate_list: List<Product>?,
)
