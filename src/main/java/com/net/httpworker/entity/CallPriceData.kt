package com.net.httpworker.entity

/**
 * The property names are the raw JSON keys, so renaming any of them breaks parsing.
 */
data class CallPriceData(
    val call_price:Int,
    val vip_call_price:Int,
    @get:JvmName("isView")
    val is_view:Boolean,
) {
    /** The same flag for callers that read it as a call. */
    fun is_view() = is_view
}
