package com.net.httpworker.entity

/**
 * The VIP daily reward: how many coins, and the text that goes with them.
 */
data class VipAwardData(
    val vip_coin: String?,
    val vip_coin_desc: String?,
)
