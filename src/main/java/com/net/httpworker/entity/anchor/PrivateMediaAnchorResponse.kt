package com.net.httpworker.entity.anchor

/** A page of the private photo or video channel. */
class PrivateMediaAnchorResponse(val list: MutableList<PrivateMediaAnchor>? = null)
