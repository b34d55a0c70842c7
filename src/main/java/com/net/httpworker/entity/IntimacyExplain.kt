package com.net.httpworker.entity

/**
 * How intimacy with an anchor grows, shown in the chat's intimacy panel: the intimacy so far and
 * whether the anchor is a friend, with the ways to raise it (list), each a row of its own type.
 */
class IntimacyExplain(
    val intimate_value: Int = 0,
    val intimate_levels: Int = 0,
    val is_friend: Boolean = false,
    val list: List<IntimacyExplain>? = null,
    val type: String? = null,
    val title: String? = null,
    val content: String? = null,
)
