package com.net.httpworker.entity

/**
 * One level and the experience it needs.
 */
data class LevelBean(
    val levels: Int,
    val empirical_value: String,
)
