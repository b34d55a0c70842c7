package com.cb.rtc

import io.agora.rtc.IRtcEngineEventHandler
import rtccallback.RtcEventCallback

/**
 * The RTC engine's event handler: passes each event on to the registered callbacks, with the
 * channel joined last.
 */
class RtcListener : IRtcEngineEventHandler() {
    val listeners = mutableListOf<RtcEventCallback>()
    var channel: String? = null

    private fun forEachListener(action: (RtcEventCallback) -> Unit) {
        synchronized(listeners) { listeners.toList() }.forEach(action)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        this.channel = channel
        forEachListener { it.onJoinChannelSuccess(channel) }
    }

    /** onJoinChannelFailed is the call manager's name for a peer joining (see RtcEventCallback). */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        forEachListener { it.onJoinChannelFailed(uid, channel) }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        forEachListener { it.onUserOffline(uid, channel) }
    }

    override fun onError(err: Int) {
        forEachListener { it.onJoinChannelError(err.toString()) }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        forEachListener { it.onNetworkQuality(uid, txQuality, rxQuality) }
    }

    override fun onConnectionInterrupted() {
        forEachListener { it.onConnectionInterrupted() }
    }
}
