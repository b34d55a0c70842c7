package com.net.httpworker.entity.game

/**
 * A game of the games page.
 */
class GameInfo
