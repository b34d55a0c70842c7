package com.net.httpworker.entity

/**
 * A ranking (income or recharge): the ranked entries, each itself a RankData (the user or anchor
 * id, name, avatar and the amount ranked).
 */
data class RankData(
    val list: MutableList<RankData>?,
    val id: Long = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val value: Long = 0,
)
