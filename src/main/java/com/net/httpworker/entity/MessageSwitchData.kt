package com.net.httpworker.entity

import w8.c_2

//消息开关
data class MessageSwitchData(
    //消息开关
    @c_2("message_switch")
    val messageSwitch: Int
)
