package com.net.httpworker.entity

/**
 * A slide of the VIP banner: its picture and its texts, as resource ids.
 */
data class VipBannerDataBean(
    val imageRes: Int?,
    val mTag: String?,
    val intTitle: String?,
)
