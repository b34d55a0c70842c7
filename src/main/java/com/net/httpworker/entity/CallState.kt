/*
 * Call state: channel is read from JSON key project, and payment info is nullable.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class CallState(
    @SerializedName("project")
    val channel:String,
    val state:Int,
    @SerializedName("call_pay_info")
    val callPayInfo: CallPayInfo?
)
