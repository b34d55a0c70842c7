/*
 * Gson maps snake_case keys onto callPrice and countDownTime, both kept as strings.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class MatchTips(
    //呼叫价格
    @SerializedName("call_price") val callPrice: String,
    //倒计时
    @SerializedName("count_down_time") val countDownTime: String,
    //提示文字
    val text: String
)
