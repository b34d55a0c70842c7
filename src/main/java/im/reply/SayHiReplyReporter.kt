/*
 * Reports how long a user took to reply to an anchor's say-hi message. When the message list
 * arrives, the first entry is taken as the greeting and the second as the reply. An analytics
 * event is then sent with the delay in seconds. Nothing is sent for a null list, a list with fewer
 * than two entries, or a first message that is not a say-hi text.
 */
package im.reply

import app.message.ChatMessage2
import app.tracking.Analytics
import callback.MessageListCallback
import com.cb.rtm.im.entity.custom.TextMessage
import app.session.UserSession
import java.util.HashMap

class SayHiReplyReporter(@JvmField val conversation: ChatMessage2) : MessageListCallback {
    override fun onMessageList(msgList: List<ChatMessage2>?) {
        msgList?.let {
            if (it.size <= 1) return@let
            val msgAnchorSayHi = it[0]
            val msgUserSayHi = it[1]
            val message = msgAnchorSayHi.content
            if (message !is TextMessage || message.say_hi_id.isNullOrEmpty()) return@let
            val sendTime = msgAnchorSayHi.msgSendTime
            val replyTime = msgUserSayHi.msgSendTime
            // Millisecond timestamps are divided by 1000 and truncated to whole seconds; for
            // example, 1500 and 4700 give 3.
            val replyTimes = (replyTime - sendTime) / 1000
            val params = HashMap<String, String?>()
            params["anchor_id"] = conversation.sender_id
            params["user_id"] = UserSession.getInstance().getUserId()
            params["sayhi_id"] = message.say_hi_id.toString()
            params["reply_time"] = replyTimes.toInt().toString()
            Analytics.trackEvent("reply_sayhi_message", params)
        }
    }

}
