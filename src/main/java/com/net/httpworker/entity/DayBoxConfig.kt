/*
 * Defaults: both second counts are 64800, and the turntable list holds eight "1" strings.
 */
package com.net.httpworker.entity

data class DayBoxConfig(
    val next_seconds:Long? = 64800,
    val total_seconds:Long? = 64800,
    val sign_turntable_config: List<String> = arrayListOf("1","1","1","1","1","1","1","1")
)
