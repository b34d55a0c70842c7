/*
 * Wraps one feed page: a total, recommended and regular entry lists, and banner games.
 */
package com.net.httpworker.response.feed

import com.google.gson.annotations.SerializedName

data class FeedResponse(
    val total: Int,
    @SerializedName("recommend_list") val recommendList: MutableList<Feed>?,
    val list: MutableList<Feed>?,
    @SerializedName("banner") val game: List<FeedGame>?,
)
