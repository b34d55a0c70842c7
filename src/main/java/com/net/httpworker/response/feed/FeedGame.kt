package com.net.httpworker.response.feed

import w8.c_2

/**
 * All three properties are non-null and have no defaults.
 */
data class FeedGame(val img: String, @c_2("redirect_type") val redirectType: Int, val url: String)
