package com.net.httpworker.entity

/**
 * The level table: the experience each level needs.
 */
data class LevelData(
    val list: List<LevelBean>?,
)
