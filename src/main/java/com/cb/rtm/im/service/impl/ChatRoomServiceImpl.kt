/*
 * Keeps one RTM channel per chat room id in a concurrent map. joinChatRoom creates the channel
 * once per id and joins it, sendMessage needs that map entry, and leaveChatRoom removes the entry,
 * leaves the channel and releases it. Incoming channel text is parsed into a chat message, tagged
 * with the room id and posted to MessageObserver. Outgoing messages are built through
 * MessageService with the logged-in user as sender, and their send outcome is posted with its
 * code. The caller's ChatRoomCallback hears only success or failure.
 */
package com.cb.rtm.im.service.impl

import app.message.ChatMessage
import callback.ChatRoomCallback
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.MessageUtils
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.service.ChatRoomService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Chat rooms are RTM channels (the call's channel). Their messages are not stored: received ones go
 * to the receive listeners, send results to the send listeners.
 */
class ChatRoomServiceImpl : ChatRoomService {
    private val channels = ConcurrentHashMap<String, RtmChannel>()

    /**
     * onResult runs before the caller's callback. On success it gets code 0; on failure it gets
     * the RTM error code and description, or -1 when no error info arrives.
     */
    private class Result(private val callback: ChatRoomCallback?, private val onResult: (Int, String?) -> Unit = { _, _ -> }) :
        ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            onResult(0, null)
            callback?.onSuccess()
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            onResult(errorInfo?.errorCode ?: -1, errorInfo?.errorDescription)
            callback?.onFailure()
        }
    }

    private class RoomListener(private val chatRoomId: String) : RtmChannelListener {
        override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
            // Text that MessageUtils cannot turn into a message is dropped without notice.
            val imMessage = MessageUtils.parse(message?.text) ?: return
            imMessage.channel_id = chatRoomId
            imMessage.status = Status.SUCCESS
            MessageObserver.postCallback(imMessage)
        }
    }

    override fun joinChatRoom(chatRoomId: String?, callback: ChatRoomCallback?) {
        val client = RtmManager.getInstance().client
        if (chatRoomId.isNullOrEmpty() || client == null) {
            callback?.onFailure()
            return
        }
        // getOrPut reuses the channel of a room joined earlier, so joining the same id twice calls
        // join again on the same channel instead of creating another.
        val channel = channels.getOrPut(chatRoomId) { client.createChannel(chatRoomId, RoomListener(chatRoomId)) }
        channel.join(Result(callback))
    }

    override fun leaveChatRoom(chatRoomId: String?, callback: ChatRoomCallback?) {
        // The entry is removed first, so leaving a room that was never joined reports failure, and
        // the next join for this id gets a fresh channel.
        val channel = chatRoomId?.let { channels.remove(it) }
        if (channel == null) {
            callback?.onFailure()
            return
        }
        channel.leave(Result(callback))
        channel.release()
    }

    override fun sendMessage(chatRoomId: String?, message: ChatMessage, callback: ChatRoomCallback?) {
        // The room id doubles as the channel id stamped on the message. A null room id fails in
        // the overload below because no channel is found for it.
        sendMessage(chatRoomId, chatRoomId ?: "", message, callback)
    }

    override fun sendMessage(chatRoomId: String?, channelId: String, message: ChatMessage, callback: ChatRoomCallback?) {
        val channel = chatRoomId?.let { channels[it] }
        val client = RtmManager.getInstance().client
        if (channel == null || client == null) {
            callback?.onFailure()
            return
        }
        val me = IMCore.getService(UserService::class.java).getLoginUserId()
        val imMessage = IMCore.getService(MessageService::class.java).generateIMMessage(me, chatRoomId, message)
        imMessage.channel_id = channelId
        imMessage.is_self = true
        val rtmMessage = client.createMessage()
        rtmMessage.text = imMessage.buildContent()
        // Code 0 marks the message SUCCESS and any other code marks it FAIL. The message is then
        // posted with that code, so listeners see the sent message as well as the caller's
        // callback.
        channel.sendMessage(rtmMessage, Result(callback) { code, info ->
            imMessage.status = if (code == 0) Status.SUCCESS else Status.FAIL
            MessageObserver.postCallbackWithCode(code, info, imMessage)
        })
    }
}
