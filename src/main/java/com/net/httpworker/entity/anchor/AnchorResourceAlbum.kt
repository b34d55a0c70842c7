package com.net.httpworker.entity.anchor

/** The anchor's photos and videos shown at the top of the chat. */
class AnchorResourceAlbum(val list: List<AnchorProfileAlbum>? = null)
