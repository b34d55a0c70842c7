package com.net.httpworker.entity.game

/**
 * Whether the game pages show the AI helper, its tip, and after how many seconds it is pointed out.
 */
data class GameCustomerResponse(
    val show: Boolean,
    val text: String?,
    val guideTime: Int,
)
