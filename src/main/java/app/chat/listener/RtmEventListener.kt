package app.chat.listener

import io.agora.rtm.RtmMessage

/**
 * Receives the RTM client events that RtmListener forwards.
 */
interface RtmEventListener {
    fun onAborted()

    fun onLost()

    fun onMessage(message: RtmMessage)

    fun onTokenExpired()
}
