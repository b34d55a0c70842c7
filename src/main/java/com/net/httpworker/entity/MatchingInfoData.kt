/*
 * Bundles discount text with integer refresh, remain, times and used values.
 */
package com.net.httpworker.entity

data class MatchingInfoData(
        val discount_info: String,
        val refresh: Int,
        val remain: Int,
        val times: Int,
        val used: Int
)
