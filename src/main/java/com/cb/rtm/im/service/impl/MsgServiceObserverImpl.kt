/*
 * Registers and unregisters listeners in MessageObserver's shared lists, one method per list. Each
 * listener is wrapped in a WeakReference so the list alone does not keep it alive. All five
 * methods follow one pattern: lock the list, find the entry whose referent equals the observer,
 * then either replace it with a new reference at the end or remove it. Registering the same
 * listener again therefore moves it to the end instead of adding a second entry. Cleared
 * references are left in place.
 */
package com.cb.rtm.im.service.impl

import app.chat.listener.ConversationListener
import listener.IMStatusListener
import app.chat.listener.MessageReceiveListener
import app.chat.listener.MessageSendListener
import app.chat.listener.NotifyReceiveListener
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.MsgServiceObserver
import java.lang.ref.WeakReference

/**
 * 消息观察者接口实现类
 */
class MsgServiceObserverImpl : MsgServiceObserver {
    /**
     * A null observer is ignored, and unregistering a listener that was never registered does
     * nothing.
     */
    override fun observerConversationChange(
        observer: ConversationListener?,
        register: Boolean
    ) {
        if (observer == null) return
        // Every read and write happens under the list's own monitor, so it stays consistent with
        // other code that locks the same list.
        synchronized(MessageObserver.conversationListeners) {
            val n: Int = MessageObserver.conversationListeners.size
            var ref: WeakReference<ConversationListener?>? =null
            // Scanning from the end and overwriting ref on each hit leaves the match with the
            // lowest index, and only that one entry is removed below.
            for (i in n - 1 downTo 0) {
                val cur: WeakReference<ConversationListener?> =
                    MessageObserver.conversationListeners[i] as WeakReference<ConversationListener?>

                // == calls equals on the referent. A cleared reference yields null and never
                // matches the non-null observer.
                if (cur.get() == observer) {
                    ref = cur
                }
            }
            // Removing the old entry before adding keeps at most one entry per listener from this
            // method and places the listener last.
            if (register) {
                if (ref != null) {
                    MessageObserver.conversationListeners.remove(ref)
                }
                MessageObserver.conversationListeners.add(
                    WeakReference<ConversationListener?>(
                        observer
                    )
                )
            } else if (ref != null) {
                MessageObserver.conversationListeners.remove(ref)
            }
        }
    }

    /**
     * Same pattern as observerConversationChange, applied to statusListeners.
     */
    override fun observerIMStatus(observer: IMStatusListener?, register: Boolean) {
        if (observer == null) return
        synchronized(MessageObserver.statusListeners) {
            val n: Int = MessageObserver.statusListeners.size
            var ref: WeakReference<IMStatusListener?>? =null
            for (i in n - 1 downTo 0) {
                val cur: WeakReference<IMStatusListener?> =
                    MessageObserver.statusListeners[i] as WeakReference<IMStatusListener?>

                if (cur.get() == observer) {
                    ref = cur
                }
            }
            if (register) {
                if (ref != null) {
                    MessageObserver.statusListeners.remove(ref)
                }
                MessageObserver.statusListeners.add(
                    WeakReference<IMStatusListener?>(
                        observer
                    )
                )
            } else if (ref != null) {
                MessageObserver.statusListeners.remove(ref)
            }
        }
    }

    /**
     * Same pattern, applied to sendResultListeners.
     */
    override fun observerMsgSendStatus(
        observer: MessageSendListener?,
        register: Boolean
    ) {
        if (observer == null) return
        synchronized(MessageObserver.sendResultListeners) {
            val n: Int = MessageObserver.sendResultListeners.size
            var ref: WeakReference<MessageSendListener?>? =null
            for (i in n - 1 downTo 0) {
                val cur: WeakReference<MessageSendListener?> =
                    MessageObserver.sendResultListeners[i] as WeakReference<MessageSendListener?>

                if (cur.get() == observer) {
                    ref = cur
                }
            }
            if (register) {
                if (ref != null) {
                    MessageObserver.sendResultListeners.remove(ref)
                }
                MessageObserver.sendResultListeners.add(
                    WeakReference<MessageSendListener?>(
                        observer
                    )
                )
            } else if (ref != null) {
                MessageObserver.sendResultListeners.remove(ref)
            }
        }
    }

    /**
     * Same pattern, applied to messageListeners.
     */
    override fun observerReceiveMessage(
        observer: MessageReceiveListener?,
        register: Boolean
    ) {
        if (observer == null) return
        synchronized(MessageObserver.messageListeners) {
            val n: Int = MessageObserver.messageListeners.size
            var ref: WeakReference<MessageReceiveListener?>? =null
            for (i in n - 1 downTo 0) {
                val cur: WeakReference<MessageReceiveListener?> =
                    MessageObserver.messageListeners[i] as WeakReference<MessageReceiveListener?>

                if (cur.get() == observer) {
                    ref = cur
                }
            }
            if (register) {
                if (ref != null) {
                    MessageObserver.messageListeners.remove(ref)
                }
                MessageObserver.messageListeners.add(
                    WeakReference<MessageReceiveListener?>(
                        observer
                    )
                )
            } else if (ref != null) {
                MessageObserver.messageListeners.remove(ref)
            }
        }
    }

    /**
     * Same pattern, applied to notifyListeners; here each entry is read without a cast.
     */
    override fun observerReceiveNotify(observer: NotifyReceiveListener?, register: Boolean) {
        if (observer == null) return
        synchronized(MessageObserver.notifyListeners) {
            val n: Int = MessageObserver.notifyListeners.size
            var ref: WeakReference<NotifyReceiveListener?>? =null
            for (i in n - 1 downTo 0) {
                val cur: WeakReference<NotifyReceiveListener?> =
                    MessageObserver.notifyListeners[i]

                if (cur.get() == observer) {
                    ref = cur
                }
            }
            if (register) {
                if (ref != null) {
                    MessageObserver.notifyListeners.remove(ref)
                }
                MessageObserver.notifyListeners.add(
                    WeakReference<NotifyReceiveListener?>(
                        observer
                    )
                )
            } else if (ref != null) {
                MessageObserver.notifyListeners.remove(ref)
            }
        }
    }
}
