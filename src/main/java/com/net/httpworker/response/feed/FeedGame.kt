/*
 * Holds one banner item: image, redirect type code and target URL.
 */
package com.net.httpworker.response.feed

import com.google.gson.annotations.SerializedName

data class FeedGame(val img: String, @SerializedName("redirect_type") val redirectType: Int, val url: String)
