package com.net.httpworker.entity

import w8.c_2

//会话免费信息显示
data class MsgFreeData(
    @c_2("curr_free")
    val currFree: Int,
    @c_2("free_limit")
    val freeLimit: Int,
    @c_2("show_free_msg")
    val showFreeMsg: Boolean,
    @c_2("show_lock")
    val showLock: Boolean,
    val text: String
)
