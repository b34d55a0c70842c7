package com.net.httpworker.entity

/**
 * 兑换登记响应数据
 */
data class ExchangeData(
    val balance: Int,
    val list: List<Exchange>

)
