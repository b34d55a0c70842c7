package com.cb.rtm.im

import app.message.ChatMessage
import app.message.ChatMessage2
import app.notify.NotifyHandler
import com.cb.rtm.im.service.UserService
import org.json.JSONObject

/**
 * Registry of the message body types and notify handlers (filled by IMCore), and the conversion
 * between a ChatMessage2 and its JSON.
 */
object MessageUtils {
    val notifyHandlers = mutableListOf<NotifyHandler>()
    val customMessages = mutableListOf<ChatMessage>()

    /**
     * A one-to-one conversation is kept under the peer's id: of the two ids, the one that is not
     * the logged-in user. Null when either id is missing.
     */
    fun channelId(firstId: String?, secondId: String?): String? {
        if (firstId.isNullOrEmpty() || secondId.isNullOrEmpty()) return null
        val me = IMCore.getService(UserService::class.java).getLoginUserId()
        return if (secondId == me) firstId else secondId
    }

    /**
     * Rebuilds the typed body from the stored JSON when it is not there yet.
     */
    fun prepare(message: ChatMessage2?) {
        if (message == null || message.content != null || message.body.isNullOrEmpty()) return
        try {
            val content = JSONObject(message.body).optJSONObject("content") ?: return
            val prototype = customMessages.firstOrNull { it.identity() == message.message_type } ?: return
            val body = prototype.javaClass.newInstance()
            body.parseJson(content.toString())
            message.content = body
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads a message from the JSON that ChatMessage2.buildContent writes. Null for text that is
     * not such JSON.
     */
    fun parse(text: String?): ChatMessage2? {
        if (text.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(text)
            ChatMessage2().apply {
                message_id = json.optString("message_id")
                sender_id = json.optString("sender_id")
                receiver_id = json.optString("receiver_id")
                message_type = json.optInt("message_type")
                app_id = json.optInt("app_id")
                time_stamp = json.optLong("time_stamp", System.currentTimeMillis())
                strategy_type = json.optString("strategy_type")
                extra = json.optString("extra")
                scene = json.optString("scene")
                body = text
                prepare(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
