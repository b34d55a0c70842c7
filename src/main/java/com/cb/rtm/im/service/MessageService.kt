/*
 * Declares message handling: inserting, updating and deleting ChatMessage2 records, looking them
 * up by message id or most recent receipt, listing them by an id plus a target or message, and
 * building a ChatMessage2 from a ChatMessage body. MessageServiceImpl is named as the
 * implementation.
 */
package com.cb.rtm.im.service

import inject.ImplementedBy
import com.cb.rtm.im.service.impl.MessageServiceImpl
import app.message.ChatMessage
import app.message.ChatMessage2
import callback.MessageListCallback

//controller for message and channel
@ImplementedBy(impl = MessageServiceImpl::class)
interface MessageService {

    fun insertMessage(message: ChatMessage2?, increaseUnReadCount: Boolean = true)

    fun insertMessage(
        peerId: String?, channelId: String?, message: ChatMessage,
        increaseUnReadCount: Boolean = true
    )

    fun updateMessage(message: ChatMessage2?)

    /**
     * A call that passes only a message resolves to the single-argument overload above, because
     * Kotlin prefers the candidate that needs no default values. This overload runs only when
     * increaseUnReadCount is passed explicitly.
     */
    fun updateMessage(message: ChatMessage2?, increaseUnReadCount: Boolean = true)

    fun deleteMessage(message: ChatMessage2?)

    fun deleteMessageByChannel(channelId: String?)

    fun queryWhetherMySend(messageId: String): Boolean

    fun queryMessageByMessageId(messageId: String?): ChatMessage2?

    fun queryRecentReceiveMessage(userId: String?): ChatMessage2?

    fun queryMessageList(
        id: Long,
        message: ChatMessage2?,
        callback: MessageListCallback?
    )

    fun queryMessageList(
        id: Long,
        targetId: String?,
        callback: MessageListCallback?
    )

    fun queryTextMessageList(
        id: Long,
        targetId: String?,
        callback: MessageListCallback?
    )

    fun queryMessageList(
        id: Long,
        targetId: String?,
        chatType: String?,
        callback: MessageListCallback?
    )

    fun sendMessage(targetId: String?, body: ChatMessage)

    fun generateIMMessage(targetId: String?, channelId: String?, body: ChatMessage): ChatMessage2
}
