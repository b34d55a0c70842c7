package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

//消息开关
data class MessageSwitchData(
    //消息开关
    @SerializedName("message_switch")
    val messageSwitch: Int
)
