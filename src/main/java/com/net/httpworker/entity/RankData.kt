package com.net.httpworker.entity

/**
 * A ranking (income or recharge): the ranked entries, each itself a RankData.
 */
data class RankData(
    val list: MutableList<RankData>?,
)
