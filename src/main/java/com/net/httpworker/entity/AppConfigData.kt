package com.net.httpworker.entity

/**
 * App settings from /v1/config: the Agora app id, and the stranger-message switch.
 */
data class AppConfigData(
    val agora: String,
    val messageSwitch: Int,
)
