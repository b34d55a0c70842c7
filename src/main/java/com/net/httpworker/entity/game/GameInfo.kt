package com.net.httpworker.entity.game

/**
 * A game of the games page: its id, title, icon and the address of its web page.
 */
data class GameInfo(
    val game_id: String?,
    val game_title: String?,
    val game_icon: String?,
    val link_url: String?,
)
