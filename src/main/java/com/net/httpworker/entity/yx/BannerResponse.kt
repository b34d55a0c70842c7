package com.net.httpworker.entity.yx

/**
 * The home banners.
 */
data class BannerResponse(
    val list: MutableList<Banner>?,
)
