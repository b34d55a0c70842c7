/*
 * Call payment details: remain_seconds arrives as a string, while show_seconds is an integer.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class CallPayInfo(
    val text: String,
    @SerializedName("remain_seconds")
    val remainSeconds: String,
    @SerializedName("show_seconds")
    val showSeconds: Int,
    val code: String,
    val show: Int
)
