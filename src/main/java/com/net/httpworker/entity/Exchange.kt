package com.net.httpworker.entity

/**
 * 钻石兑换info
 */
data class Exchange(
    /**
     * 获得得道具的介绍
     */
    @get:JvmName("awardDesc")
    val award_desc: String,

    /**
     * 获得的道具图标
     */
    @get:JvmName("awardIcon")
    val award_icon: String,

    /**
     * 获得的道具的数量
     */
    val award_num: Int,

    /**
     * 花费的介绍
     */
    @get:JvmName("costDesc")
    val cost_desc: String,

    /**
     * 花费的道具图标
     */
    @get:JvmName("costIcon")
    val cost_icon: String,

    /**
     * 花费的道具数量
     */
    val cost_num: Int,

    /**
     * id
     */
    val elem_id: Int,

    /**
     * 排序
     */
    val order: Int
) {
    // The exchange list reads these through getter calls.
    fun getAward_desc() = award_desc
    fun getAward_icon() = award_icon
    fun getCost_desc() = cost_desc
    fun getCost_icon() = cost_icon
}
