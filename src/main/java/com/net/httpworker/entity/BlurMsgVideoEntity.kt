/*
 * Holds one video item with its anchor's details, like, play and comment counts, like state and
 * call price, where counters default to zero.
 */
package com.net.httpworker.entity

import java.io.Serializable

data class BlurMsgVideoEntity(
    val id: Int,
    val url: String,
    var anchorAvatar: String,
    var anchorName: String,
    var likeNum: Int = 0,
    var playNum: Int = 0,
    var commentNum: Int = 0,
    var isLiked: Boolean = false,
    var anchorId: String,
    var isFree: Boolean = false,
    var callPrice: Int = 0,
) : Serializable
