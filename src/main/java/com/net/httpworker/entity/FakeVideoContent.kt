/*
 * Gson maps the video_url and end_time JSON keys onto these camel-case properties.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class FakeVideoContent(
    @SerializedName("video_url")
    val videoUrl: String,
    
    @SerializedName("end_time")
    val endTime: Int
)
