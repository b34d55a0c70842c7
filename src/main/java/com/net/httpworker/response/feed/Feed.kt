/*
 * Describes one feed entry parsed from JSON; country_icon and sub_item are renamed keys, and the
 * later fields can be changed after parsing.
 */
package com.net.httpworker.response.feed

import com.net.httpworker.entity.LocationBean
import com.google.gson.annotations.SerializedName

data class Feed(
    val id: Long,
    val avatar: String,
    val bannerImg: List<FeedGame>? = null,
    @SerializedName("country_icon")
    val countryIcon: String,

    val nickname: String,
    val online: Int,
    val levels: Int,
    @SerializedName("sub_item")
    val subItem: Int,
    var isGame: Boolean = false,
    var gameUrl: String?,
    var birthday: String?,
    var location: LocationBean?,
    var redirectType: Int?
)
