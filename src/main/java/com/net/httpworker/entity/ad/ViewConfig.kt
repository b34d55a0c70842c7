package com.net.httpworker.entity.ad

/**
 * Progress of the "watch ads for coins" task: ads watched and ads needed.
 */
data class ViewConfig(
    val counts: Int,
    val total_counts: Int,
)
