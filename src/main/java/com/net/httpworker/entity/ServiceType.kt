/*
 * Gson maps the snake_case JSON keys onto camelCase fields; jumpUrl may be null.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class ServiceType(
    @SerializedName("jump_type") val jumpType : Int,
    @SerializedName("jump_url") val jumpUrl : String?
)
