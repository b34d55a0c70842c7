package com.net.httpworker.entity.yx

import com.google.gson.annotations.SerializedName

/**
 * A home banner: its image, the kind of link (yx_list, yx, native, browser, web) and its target.
 */
data class Banner(
    val img: String?,
    val type: String?,
    @SerializedName("jump_config")
    val jumpConfig: RedirectConfig?,
)
