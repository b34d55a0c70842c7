package com.net.httpworker.entity

/**
 *  免打扰状态
 */
data class DisturbEntity(
    /**
     * 是否免打扰
     */
    val `is_switch`: Boolean
)
