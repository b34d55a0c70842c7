/*
 * Declares joining, leaving and messaging a chat room; no method returns a value, and each reports
 * through a nullable ChatRoomCallback, with ChatRoomServiceImpl named as the implementation.
 */
package com.cb.rtm.im.service

import inject.ImplementedBy
import com.cb.rtm.im.service.impl.ChatRoomServiceImpl
import app.message.ChatMessage
import callback.ChatRoomCallback

//聊天室
@ImplementedBy(impl = ChatRoomServiceImpl::class)
interface ChatRoomService {


    fun joinChatRoom(chatRoomId: String?, callback: ChatRoomCallback?)

    fun leaveChatRoom(chatRoomId: String?, callback: ChatRoomCallback?)

    fun sendMessage(chatRoomId: String?, message: ChatMessage, callback: ChatRoomCallback?)

    /**
     * This overload adds a non-null channel id beside the nullable room id.
     */
    fun sendMessage(
        chatRoomId: String?, channelId: String,
        message: ChatMessage, callback: ChatRoomCallback?
    )

}
