package com.applovin.impl.sdk.utils

import app.chat.listener.MessageSendListener
import app.message.ChatMessage2
import com.cb.rtm.im.MessageObserver
import java.lang.ref.WeakReference

/**
 * The app's own runnable (R8 name) posted by MessageObserver.postCallbackWithCode: tells every
 * live send listener the result of a send, code 0 being success.
 */
class j0_2(private val code: Int, private val msg: String?, private val message: ChatMessage2) : Runnable {
    override fun run() {
        val listeners = synchronized(MessageObserver.sendResultListeners) { MessageObserver.sendResultListeners.toList() }
        for (ref in listeners) {
            val listener = (ref as WeakReference<*>).get() as? MessageSendListener ?: continue
            if (code == 0) listener.onSendSuccess(message) else listener.onSendFailure(code, msg, message)
        }
    }
}
