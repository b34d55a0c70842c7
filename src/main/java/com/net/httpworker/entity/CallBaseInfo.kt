/*
 * Base call setup data that Gson maps from snake_case JSON keys onto readable properties, and
 * subclasses inherit every field. Free-call fields start as false and zero, while the other fields
 * start as null, until Gson fills them.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

/**音视频通用信息*/
open class CallBaseInfo {
    /**声网房间号*/
    @SerializedName("ago_id")
    var agoraId: String? = null

    /**项目名称*/
    @SerializedName("project")
    var channel: String? = null

    /**声网token*/
    @SerializedName("rtc")
    var token: String? = null

    /**被叫user_id*/
    @SerializedName("remote_id")
    var callee: String? = null

    /**首次通话是否免费*/
    @SerializedName("free_call")
    var freeCall: Boolean = false

    /**免费通话剩余秒数*/
    @SerializedName("free_call_second")
    var freeCallSecond: Int = 0

    /**视频假象内容*/
    @SerializedName("fake_video_content")
    var fakeVideoContent: FakeVideoContent? = null

    /**
     * Declared val, so Kotlin code cannot assign it and only reflective deserialization such as
     * Gson's can fill it.
     */
    @SerializedName("limit_time")
    val limitTime: Int = 0

    @SerializedName("matched_list")
    val matchedList: List<Int>? = null

    /**
     * Prints every field, including the token, under the label Temp rather than the class name.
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
