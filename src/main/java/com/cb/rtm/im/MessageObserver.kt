/*
 * Holds process-wide listener lists for notifications, messages, send results, conversations and
 * status, plus the one IM event listener that IMCore attaches to RTM. Notifications are passed to
 * weakly held listeners under the list's lock, and message callbacks are posted to ThreadPool
 * instead of running on the caller's thread.
 */
package com.cb.rtm.im

import androidx.core.widget.b_2
import app.chat.listener.NotifyReceiveListener
import app.message.ChatMessage2
import app.notify.NotifyHandler
import com.applovin.impl.sdk.utils.j0_2
import com.library.common.handler.ThreadPool
import java.lang.ref.WeakReference

object MessageObserver {
    /**
     * Held weakly, so a listener that has been garbage collected is skipped during dispatch even
     * if it never unregistered.
     */
    val notifyListeners by lazy { mutableListOf<WeakReference<NotifyReceiveListener?>>() }
    val getNotifyListeners: MutableList<WeakReference<NotifyReceiveListener?>>
        get() = notifyListeners
    val messageListeners by lazy { mutableListOf<Any>() }
    val getMessageListeners: MutableList<Any>
        get() = messageListeners
    val sendResultListeners by lazy { mutableListOf<Any>() }
    val getSendResultListeners: MutableList<Any>
        get() = sendResultListeners
    val conversationListeners by lazy { mutableListOf<Any>() }
    val getConversationListeners: MutableList<Any>
        get() = conversationListeners
    val statusListeners by lazy { mutableListOf<Any>() }
    val getStatusListeners: MutableList<Any>
        get() = statusListeners
    private val imEventListener by lazy { ImEventListener() }
    val getImEventListener
        get() = imEventListener


    fun dispatchNotify(notify: NotifyHandler) {
        synchronized(getNotifyListeners) {
            getNotifyListeners.forEach { listener ->
                listener.get()?.onReceiveNotify(notify)
            }
        }
    }

    /**
     * A null message is dropped; otherwise a task built from it is queued on ThreadPool, so
     * listeners run asynchronously.
     */
    fun postCallback(message: ChatMessage2?) {
        if (null == message) {
            return
        }
        ThreadPool.post(
            b_2(message, 0x07)
        )
    }

    fun postCallbackWithCode(code: Int, msg: String?, message: ChatMessage2?) {
        if (null == message) {
            return
        }
        ThreadPool.post(
            j0_2(code, msg, message)
        )
    }


}
