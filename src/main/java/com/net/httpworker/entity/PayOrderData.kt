package com.net.httpworker.entity

/** A payment order: its number and, for a web payment, the checkout page. */
data class PayOrderData(val order_no: String?, val pay_url: String?)
