package com.net.httpworker.entity

import w8.c_2

/**音视频通用信息*/
open class CallBaseInfo {
    /**声网房间号*/
    @c_2("ago_id")
    var agoraId: String? = null

    /**项目名称*/
    @c_2("project")
    var channel: String? = null

    /**声网token*/
    @c_2("rtc")
    var token: String? = null

    /**被叫user_id*/
    @c_2("remote_id")
    var callee: String? = null

    /**首次通话是否免费*/
    @c_2("free_call")
    var freeCall: Boolean = false

    /**免费通话剩余秒数*/
    @c_2("free_call_second")
    var freeCallSecond: Int = 0

    /**视频假象内容*/
    @c_2("fake_video_content")
    var fakeVideoContent: FakeVideoContent? = null

    /**
     * Unlike the fields above, a val with default 0, so callers cannot reassign it.
     */
    @c_2("limit_time")
    val limitTime: Int = 0

    /**
     * Stays null when absent, rather than an empty list.
     */
    @c_2("matched_list")
    val matchedList: List<Int>? = null

    /**
     * Output is labelled Temp and lists matchedList before limitTime.
     */
    override fun toString(): String {
        return "Temp(agoraId=$agoraId, " +
                "channel=$channel, " +
                "token=$token, " +
                "callee=$callee, " +
                "freeCall=$freeCall, " +
                "freeCallSecond=$freeCallSecond," +
                "fakeVideoContent=$fakeVideoContent," +
                "matchedList=$matchedList," +
                "limitTime=$limitTime)"
    }

}
