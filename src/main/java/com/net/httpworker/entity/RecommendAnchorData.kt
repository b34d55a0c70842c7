package com.net.httpworker.entity

import com.net.httpworker.entity.anchor.AnchorBean

/**
 * Anchors recommended in the "other girls" dialog, and how many there are.
 */
data class RecommendAnchorData(
    val anchor_count: Int?,
    val list: List<AnchorBean>?,
)
