package com.net.httpworker.entity

/**
 * A coin or VIP package on sale.
 */
data class Product(
    val id: Int,
    val name: String?,
    val cover: String?,
    /** The price charged, e.g. "4.99". */
    val goo_price: String?,
    val display_unit: String?,
    val display_price: String?,
    val bonus_describe: String?,
    val discount: String?,
    val is_new_product: Int,
    /** Set on the packages of the "willing" offer, which go first in the store. */
    val is_willing_product: Boolean,
) {
    fun isWillingProduct() = is_willing_product
}
