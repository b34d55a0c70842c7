package com.net.httpworker.entity.menu

/**
 * The entries of the discover page.
 */
data class DiscoverMenuResponse(
    val list: List<DiscoverMenu>?,
)
