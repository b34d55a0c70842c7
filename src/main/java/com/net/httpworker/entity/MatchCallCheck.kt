package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

/**
 *@description:匹配呼叫前的检查
 */
data class MatchCallCheck(
    // 用户余额判断
    @SerializedName("is_coin_enough") val isCoinEnough: Boolean,
    // 是否有变化
    @SerializedName("is_changed") val isChanged: Boolean,
)
