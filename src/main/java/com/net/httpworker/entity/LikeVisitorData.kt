package com.net.httpworker.entity

import com.net.httpworker.entity.anchor.LikeMeAnchor

/** The anchors the user liked, the latest first. */
class LikeVisitorData(val list: MutableList<LikeMeAnchor>? = null)
