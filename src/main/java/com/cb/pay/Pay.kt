package com.cb.pay

/**
 * One payment to make: the server's order for a product, paid through Google Play (PAY_GOOGLE) or on
 * the web checkout page at payUrl (PAY_WEB).
 */
data class Pay(
    val payType: Int,
    val productId: String?,
    val orderId: String?,
    val payUrl: String? = null,
) {
    companion object {
        const val PAY_GOOGLE = 1
        const val PAY_WEB = 2
    }
}
