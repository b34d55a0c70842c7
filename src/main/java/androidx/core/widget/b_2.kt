package androidx.core.widget

import app.chat.listener.MessageReceiveListener
import app.message.ChatMessage2
import com.cb.rtm.im.MessageObserver
import java.lang.ref.WeakReference

/**
 * The app's own merged runnable (R8 name) posted by MessageObserver.postCallback: kind 7 hands a
 * received message to every live receive listener.
 */
class b_2(private val message: ChatMessage2, private val kind: Int) : Runnable {
    override fun run() {
        val listeners = synchronized(MessageObserver.messageListeners) { MessageObserver.messageListeners.toList() }
        for (ref in listeners) {
            ((ref as WeakReference<*>).get() as? MessageReceiveListener)?.onReceiveMsg(message)
        }
    }
}
