package com.net.httpworker.entity

import com.net.httpworker.entity.anchor.AnchorBean

/**
 * A page of anchors (block list, match history).
 */
data class AnchorListData(
    val list: MutableList<AnchorBean>?,
)
