package com.net.httpworker.entity.menu

/**
 * An entry of the discover page: its name, icon, and the page (by id, or a web url) it opens.
 */
data class DiscoverMenu(
    val id: Int,
    val name: String?,
    val icon: String?,
    val url: String?,
)
