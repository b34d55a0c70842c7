/*
 * A flat record of ids, anchor nickname, avatar, online, content, log_type, is_lock and a Long
 * created_time.
 */
package com.net.httpworker.entity

data class NewFriendBean (
    val id: Int,
    val anchor_id: Int,
    val nickname: String,
    val avatar: String,
    val online: String,
    val content: String,
    val log_type: String,
    val is_lock: Boolean,
    val created_time: Long


)
