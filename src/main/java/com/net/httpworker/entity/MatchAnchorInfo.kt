package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

/**
 *@description:随机匹配的返回类
 */
data class MatchAnchorInfo(
    //匹配到的列表
    @SerializedName("matched_list") val matchedList: List<Int?>?,
    //限制有效时间
    @SerializedName("limit_time") val limitTime: Int
)
