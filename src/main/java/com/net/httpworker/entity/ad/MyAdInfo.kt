package com.net.httpworker.entity.ad

/**
 * The discover page's own ad banner: whether it shows, its image and link, and whether the link
 * opens outside the app.
 */
data class MyAdInfo(
    val is_display: Boolean,
    val img: String?,
    val link_url: String?,
    val is_out: Boolean,
)
