package com.net.httpworker.entity

/** An order's state: status 1 = paid. */
data class PayResult(val status: Int)
