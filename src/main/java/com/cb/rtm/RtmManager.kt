/*
 * Process-wide holder for the one RTM client, its listener and shared send options, created lazily
 * by the first getInstance call.
 */
package com.cb.rtm

import io.agora.rtm.RtmClient
import io.agora.rtm.SendMessageOptions

class RtmManager {
    @Volatile
    var initialized: Boolean = false
    var client: RtmClient? = null
    var listener: RtmListener? = null
    val options: SendMessageOptions by lazy {
        SendMessageOptions()
    }

    companion object {
        val ins = lazy { RtmManager() }
        fun getInstance() = ins.value
    }
}
