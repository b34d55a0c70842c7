/*
 * Handles each incoming chat message for the current user. It tracks a receive_msg event and marks
 * the user's own gift message as received when an anchor gift acknowledgement arrives. It then
 * reports strategy and say-hi analytics and starts a say-hi reply check for text messages. Last,
 * it either shows a system notification while the app is in the foreground or hands the
 * conversation to ConversationListener in the background. A synchronized lazy singleton is the
 * instance IMAppInitializer registers as the observer, so a listener set on instance.value is the
 * one called.
 */
package com.cb.im

import app.chat.view.ChatMessageView
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.AnchorReceivedGiftMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import app.ActivityTracker
import app.chat.listener.MessageReceiveListener
import app.message.ChatMessage2
import app.message.Conversation
import org.json.JSONException
import org.json.JSONObject
import im.reply.SayHiReplyReporter
import app.tracking.Analytics
import app.session.UserSession

class ReceiveMsgManager: MessageReceiveListener {
    companion object {
        
        // 可以被其他线程安全的调用 这里是单例
        val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ReceiveMsgManager()
        }
        
        
        /**
         * Reports only messages with non-empty extra JSON and strategy_type "idle_strategy";
         * malformed JSON is printed and no event is sent.
         */
        fun reportStrategyMessage(message: ChatMessage2) {
            val extra = message.extra
            if (extra.isNullOrEmpty()) return
            val strategyType = message.strategy_type
            // 只上报idle_strategy类型的策略消息
            if (strategyType != "idle_strategy") return
            try {
                val jsonObject = JSONObject(extra)
                val story_id = jsonObject.optString("story_id", "")
                val photo_id = jsonObject.optString("photo_id", "")
                val video_id = jsonObject.optString("video_id", "")
                val number_id = jsonObject.optString("number_id", "")
                val story_type = jsonObject.optString("story_type", "")
                val story_group_id = jsonObject.optString("story_group_id", "")
                // Only the three blur types and the contact type carry an icon; every other
                // content type counts as 0, giving an empty msg_flag.
                val icon = when (val content = message.content) {
                    is BlurTextMessage -> content.icon
                    is BlurImageMessage -> content.icon
                    is BlurVideoMessage -> content.icon
                    is AnchorContactMessage -> content.icon
                    else -> 0
                }
                val eventParams = mutableMapOf<String, Any>().apply {
                    put("anchor_id", message.sender_id)
                    put("story_id", story_id)
                    put("number_id", number_id)
                    put("story_type", story_type)
                    put("story_group_id", story_group_id)
                    // icon maps to a label, e.g. 2 becomes "coins"; values outside 1..4 map to "".
                    put(
                        "msg_flag",
                        when (icon) {
                            1 -> "VIP"
                            2 -> "coins"
                            3 -> "card"
                            4 -> "AD"
                            else -> ""
                        }
                    )
                    // photo_id and video_id are sent only when present, while the other ids are
                    // sent even as empty strings.
                    if (photo_id.isNotEmpty()) {
                        put("photo_id", photo_id)
                    }
                    if (video_id.isNotEmpty()) {
                        put("video_id", video_id)
                    }
                }
                Analytics.trackEvent("receive_strategy_message", eventParams)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            
        }

        fun reportSayHiMessage(message: ChatMessage2)
        {
            val remark = message.remark
            // Only msgType 1 is considered; its content is cast to TextMessage, and a null or
            // empty say_hi_id sends nothing.
            if(message.msgType != 1) return
            val content = message.content as TextMessage
            if(null == content.say_hi_id || "" == content.say_hi_id) return
            //埋点
            val sayhi_id = content.say_hi_id
            val user_id = UserSession.instance.userId
            val eventMap = HashMap<String, Any?>().apply {
                this["anchor_id"] = message.sender_id
                this["user_id"] = UserSession.instance.userId
                this["sayhi_id"] = content.say_hi_id.toString()
            }
            Analytics.trackEvent("received_sayhi_message", eventMap)
        }
    }
    
    var listener:ConversationListener? = null
    
    override fun onReceiveMsg(message: ChatMessage2) {
        try {
            // 此消息不是给我的
            if (message.receiverId != UserSession.instance.userId) {
                return
            }
    
            val eventParams = mutableMapOf<String, Any>().apply {
                put("anchor_id", message.sender_id)
                put("msg_strategy_type", message.strategy_type ?: "")
            }
            Analytics.trackEvent("receive_msg", eventParams)
    
            val content = message.content
            //如果收到主播礼物消息，把自己对应的消息状态更新
            if ((content is AnchorReceivedGiftMessage) || content == null) {
                val receive_message_id = (content as AnchorReceivedGiftMessage?)?.receive_message_id
                //先找到
                val sendMessageService =
                    IMCore.getService(MessageService::class.java)
                // The acknowledgement names the id of the gift message sent earlier. That stored
                // message is flagged, saved back, and refreshed in the chat screen if that screen
                // is the current activity.
                val msg = sendMessageService.queryMessageByMessageId(receive_message_id)
                if (msg != null) {
                    val giftSendMessage = msg.content
                    if (giftSendMessage is GiftSendMessage) {
                        giftSendMessage.set_receive_gift(true)
                        sendMessageService.updateMessage(msg)
                        val top = ActivityTracker.instance.currentActivity()
                        if (top != null && top is ChatMessageView) {
                            top.updateMessageStatus(msg)
                        }
                    }
                }
            }
            // 记录策略消息
            reportStrategyMessage(message)
            if (message.msgType == 1) {
                val service = IMCore.getService(MessageService::class.java)
                // Looks up this channel's text messages, passing 2L and a SayHiReplyReporter built
                // from the incoming message as the callback.
                service.queryTextMessageList(2L, message.channelId, SayHiReplyReporter(message))
            }
            reportSayHiMessage(message)
            // 判断APP是否在前台
            val running = ActivityTracker.instance.isForeground
            val conversation = IMCore.getService(ConversationService::class.java).getConversation(message.channelId)
            // 判断是否正在与此主播聊天
            val isChatting = IMCore.getService(ConversationService::class.java).isChating(message.sender_id)
            
    
            // The foreground case returns here, so the listener is only called while the app is in
            // the background. Even then, a conversation must exist and this sender's chat must not
            // be open.
            if (running && conversation != null) {
                // 此时正在前台 发送notify的通知消息
                NotificationUtils.instance.value.showNotification(conversation)
                return
            }
            // app在后台且 此时没有跟主播聊天 并且底部会话有此会话, 发送弹窗消息
            if (!running&&conversation != null && !isChatting) {
                listener?.onConversation(conversation)
            }
        } catch (e: Exception) {
            // Any exception in the steps above, such as a ClassCastException, is printed and the
            // rest of the handling for this message is skipped.
            e.printStackTrace()
        }
    }

    /**
     * Receives the conversation of a message that arrived in the background; with no listener set,
     * nothing happens.
     */
    interface ConversationListener {
        fun onConversation(conversation: Conversation)
    }
}
