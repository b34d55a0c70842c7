package com.net.httpworker.entity.yx

import com.google.gson.annotations.SerializedName

/**
 * Where a banner leads: a web address, or an app page (chat or anchor) for a user id.
 */
data class RedirectConfig(
    val url: String?,
    @SerializedName("native_content")
    val nativeContent: NativeContent?,
) {
    data class NativeContent(
        @SerializedName("ui_page")
        val uiPage: String?,
        @SerializedName("user_id")
        val userId: Long,
    )
}
