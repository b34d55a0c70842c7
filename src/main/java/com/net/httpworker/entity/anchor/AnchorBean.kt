package com.net.httpworker.entity.anchor

/**
 * An anchor as lists and profiles show it.
 */
data class AnchorBean(
    val id: Int,
    val nickname: String?,
    val avatar: String?,
    val birthday: String?,
    val levels: Int,
    val country_icon: String,
    val introduction: String?,
    val sub_item: Int,
    val online: Int,
    val intimate_value: Int,
)
