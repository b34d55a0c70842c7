/*
 * Declares one method for each kind of IM event: conversation changes, IM status, send results,
 * received messages and notifications. Each method takes a listener and a register flag.
 * @ImplementedBy names MsgServiceObserverImpl as the implementation.
 */
package com.cb.rtm.im.service

import app.chat.listener.ConversationListener
import app.chat.listener.MessageReceiveListener
import app.chat.listener.MessageSendListener
import app.chat.listener.NotifyReceiveListener
import com.cb.rtm.im.service.impl.MsgServiceObserverImpl
import inject.ImplementedBy
import listener.IMStatusListener

@ImplementedBy(impl = MsgServiceObserverImpl::class)
interface MsgServiceObserver {
    fun observerConversationChange(observer: ConversationListener?, register: Boolean)

    fun observerIMStatus(observer: IMStatusListener?, register: Boolean)

    fun observerMsgSendStatus(observer: MessageSendListener?, register: Boolean)

    fun observerReceiveMessage(observer: MessageReceiveListener?, register: Boolean)

    fun observerReceiveNotify(observer: NotifyReceiveListener?, register: Boolean)
}
