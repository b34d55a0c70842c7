package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

//会话免费信息显示
data class MsgFreeData(
    @SerializedName("curr_free")
    val currFree: Int,
    @SerializedName("free_limit")
    val freeLimit: Int,
    @SerializedName("show_free_msg")
    val showFreeMsg: Boolean,
    @SerializedName("show_lock")
    val showLock: Boolean,
    val text: String
)
