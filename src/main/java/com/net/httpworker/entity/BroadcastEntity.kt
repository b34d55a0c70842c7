/*
 * Wraps both broadcast lists under a single list field.
 */
package com.net.httpworker.entity

data class BroadcastEntity(
    val list: BroadcastDataList,
)
