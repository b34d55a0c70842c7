package com.net.httpworker.response.feed

import w8.c_2

/**
 * Both feed lists and game are nullable, so callers must handle their absence.
 */
data class FeedResponse(
    val total: Int,
    @c_2("recommend_list") val recommendList: List<Feed>?,
    val list: List<Feed>?,
    @c_2("banner") val game: List<FeedGame>?,
)
