package com.net.httpworker.entity

/**
 * The videos a chat's blurred-video card unlocks.
 */
class BlurMsgEntity(val list: java.util.ArrayList<BlurMsgVideoEntity>? = null)
