/*
 * Holds the task entries in a single non-null list property.
 */
package com.net.httpworker.entity

data class CharmingTaskEntity(
    val list: List<CharmingTask>
)
