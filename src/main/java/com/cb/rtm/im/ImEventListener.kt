package com.cb.rtm.im

import app.chat.listener.RtmEventListener
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import io.agora.rtm.RtmMessage
import org.json.JSONObject

/**
 * Last RTM listener: turns a peer message into a ChatMessage2, stores it with its conversation
 * (unread count included) and hands it to the receive listeners. A message carrying
 * "notify_type" goes to the notify handler of that type instead.
 */
class ImEventListener : RtmEventListener {
    override fun onAborted() {
    }

    override fun onLost() {
    }

    override fun onMessage(message: RtmMessage) {
        val text = message.text
        val notifyType = try {
            JSONObject(text ?: return).optInt("notify_type", 0)
        } catch (e: Exception) {
            return
        }
        if (notifyType != 0) {
            val handler = MessageUtils.notifyHandlers.firstOrNull { it.getType() == notifyType } ?: return
            handler.handle(text)
            MessageObserver.dispatchNotify(handler)
            return
        }
        val imMessage = MessageUtils.parse(text) ?: return
        val content = imMessage.content ?: return
        imMessage.channel_id = MessageUtils.channelId(imMessage.sender_id, imMessage.receiver_id)
        imMessage.status = Status.SUCCESS
        if (content.intoDb()) {
            IMCore.getService(MessageService::class.java).insertMessage(imMessage, true)
            IMCore.getService(ConversationService::class.java).addOrUpdateConversation(imMessage, true)
        } else {
            MessageObserver.postCallback(imMessage)
        }
    }

    override fun onTokenExpired() {
    }
}
