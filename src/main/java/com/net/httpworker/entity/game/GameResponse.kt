package com.net.httpworker.entity.game

/**
 * A list of games (all games, or the user's own).
 */
data class GameResponse(
    val game_list: MutableList<GameInfo>?,
)
