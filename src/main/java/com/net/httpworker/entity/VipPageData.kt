package com.net.httpworker.entity

/**
 * The VIP page: its title, the days left, and the extra rewards VIP gives.
 */
data class VipPageData(
    val vip_content: VipContent,
) {
    data class VipContent(
        val vip_title: String?,
        val vip_expire_days: String?,
        val vip_extra_award_desc: MutableList<String>?,
    )
}
