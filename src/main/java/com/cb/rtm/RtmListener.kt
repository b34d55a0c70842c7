/*
 * Receives RTM client callbacks and passes the connection, message and token-expiry events to
 * every registered RtmEventListener while holding the list's lock; the two other callbacks do
 * nothing.
 */
package com.cb.rtm

import app.chat.listener.RtmEventListener
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.RtmStatusCode

/**
 * RTM 客户端监听器
 */
class RtmListener : RtmClientListener {
    val iRtmListeners by lazy { mutableListOf<RtmEventListener?>() }
    /**
     * Runs action on each entry while holding the list's lock, so adds and removes made under that
     * same lock cannot interleave with dispatch.
     */
    fun forEachListener(
        action: (RtmEventListener?) -> Unit
    ) = synchronized(iRtmListeners) {
        iRtmListeners.forEach(action)
    }

    override fun onConnectionStateChanged(
        state: Int,
        reason: Int
    ) {
        //断开了
        if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED) {
            forEachListener { listener -> listener?.onAborted() }
        }
        // 连接状态变化原因为 7
        if (reason == 7) {
            // This check does not depend on the state check above, so one callback can trigger
            // both onAborted and onLost.
            forEachListener { listener -> listener?.onLost() }
        }
    }

    override fun onTokenPrivilegeWillExpire() {

    }

    override fun onPeersOnlineStatusChanged(map: Map<String, Int>?) {

    }

    override fun onMessageReceived(message: RtmMessage?, uuid: String?) {
        val text = message?.text
        if (message == null) {
            return
        }
        forEachListener { listener ->
            listener?.onMessage(message)
        }
    }

    override fun onTokenExpired() {
        forEachListener { listener -> listener?.onTokenExpired() }
    }
}
