/*
 * Keeps chat messages in a local database through IMMessageDbManager's DAO and session, builds
 * outgoing records, sends them over RTM and reports results to MessageObserver. Writes and
 * single-row reads run on the calling thread. List queries go to ThreadPool, and the loaders
 * deliver their results to a MessageListCallback through ThreadPool.post. Sending first stores the
 * record as SENDING; a send callback then rewrites it as SUCCESS or FAIL, notifies observers and
 * updates the conversation. The companion functions run the private list loaders on a new
 * instance, which works because the class keeps no state.
 */
package com.cb.rtm.im.service.impl

import callback.MessageListCallback
import com.cb.rtm.RtmManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.MessageUtils
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.rtm.im.service.ConversationService
import com.database.im.IMMessageDao
import com.library.common.handler.ThreadPool
import com.library.common.user.ConfigCenter
import app.message.ChatMessage
import app.message.ChatMessage2 as IMMessage
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import rtm.SendCallback
import java.util.UUID

class MessageServiceImpl : MessageService {
    /**
     * Removes every row whose message id matches in one bulk delete, without loading the rows
     * first. A null message does nothing.
     */
    override fun deleteMessage(message: IMMessage?) {
        if (message == null) return
        val manager = IMMessageDbManager.getInstance()
        manager.session.queryBuilder(
            IMMessage::class.java
        )
            .where(IMMessageDao.Properties.Message_id.eq(message.messageId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        // The bulk delete leaves already loaded entities in the session cache, so the cache is
        // cleared to keep later reads from handing back deleted rows.
        manager.session.clear()
    }

    /**
     * A null or empty channel id returns before touching the database. Otherwise every message of
     * that channel is deleted, and the session cache is cleared for the same reason as in
     * deleteMessage.
     */
    override fun deleteMessageByChannel(channelId: String?) {
        if (channelId == null || channelId.isEmpty()) return
        val manager = IMMessageDbManager.getInstance()
        manager.session.queryBuilder(
            IMMessage::class.java
        )
            .where(IMMessageDao.Properties.Channel_id.eq(channelId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        manager.session.clear()
    }

    /**
     * Builds an unsaved outgoing record whose status starts as SENDING. A random UUID gives each
     * call a new message id, and the channel id is derived from the sender and receiver pair.
     * Nothing is written here; callers store the record.
     */
    override fun generateIMMessage(
        senderId: String?,
        receiverId: String?,
        message: ChatMessage
    ): IMMessage {
        val imMessage = IMMessage()
        imMessage.messageId = UUID.randomUUID().toString()
        imMessage.channelId = MessageUtils.channelId(senderId, receiverId)
        imMessage.senderId = senderId
        imMessage.receiverId = receiverId
        imMessage.timestamp = System.currentTimeMillis()
        imMessage.isSelf = false
        imMessage.identity = message.identity()
        imMessage.appId = message.appId()
        imMessage.content = message
        // Runs after content is assigned, so the stored body comes from this message.
        imMessage.body = imMessage.buildContent()
        imMessage.status = Status.SENDING
        imMessage.extra = "0"
        return imMessage
    }

    /**
     * Null is ignored. The body is rebuilt right before insertOrReplace, which overwrites an
     * existing row with the same key instead of failing. Observers hear of the insert only when
     * shouldNotifyUI is true.
     */
    override fun insertMessage(
        message: IMMessage?,
        shouldNotifyUI: Boolean
    ) {
        if(message==null) return
        MessageUtils.prepare(message)
        message.body = message.buildContent()
        IMMessageDbManager.getInstance().messageDao.insertOrReplace(message)
        if (shouldNotifyUI) {
            MessageObserver.postCallback(message)
        }
    }

    /**
     * Clears the session cache first so the row is read from the database, not from an entity
     * cached by an earlier load. A null or empty id, or no match, yields null; otherwise the first
     * matching row is returned after prepare.
     */
    override fun queryMessageByMessageId(messageId: String?): IMMessage? {
        val manager = IMMessageDbManager.getInstance()
        manager.session.clear()
        var message: IMMessage? = null
        if (!messageId.isNullOrEmpty()) {
            val list = manager.messageDao
                .queryBuilder()
                .where(IMMessageDao.Properties.Message_id.eq(messageId))
                .limit(1)
                .list()
            if (!list.isNullOrEmpty()) {
                message = list[0]
            }
        }
        MessageUtils.prepare(message)
        return message
    }


    /**
     * Turns the sender and receiver pair into a channel id and defers to the channel overload, so
     * an empty derived id reaches the callback as null.
     */
    override fun queryMessageList(
        direction: Long,
        senderId: String?,
        receiverId: String?,
        callback: MessageListCallback?
    ) {
        queryMessageList(
            direction,
            MessageUtils.channelId(senderId, receiverId),
            callback
        )
    }

    /**
     * Picks the row with the highest Id among those received by receiverId, or null when there is
     * none.
     */
    override fun queryRecentReceiveMessage(receiverId: String?): IMMessage? {
        val manager = IMMessageDbManager.getInstance()
        val list = manager.messageDao
            .queryBuilder()
            .where(IMMessageDao.Properties.Receiver_id.eq(receiverId))
            .orderDesc(IMMessageDao.Properties.Id)
            .limit(1)
            .list()
        return if (!list.isNullOrEmpty()) list[0] else null
    }

    /**
     * An empty channel answers null at once on the calling thread; otherwise the type-filtered
     * load runs on ThreadPool.
     */
    override fun queryTextMessageList(
        direction: Long,
        channelId: String?,
        callback: MessageListCallback?
    ) {
        if (channelId.isNullOrEmpty()) {
            callback?.onMessageList(null)
            return
        }
        ThreadPool.execute {
            this.loadTextMessages(
                direction,
                channelId,
                callback
            )
        }
    }

    /**
     * Sends to userId as the logged-in user, and without a channel id nothing is stored or sent.
     * The record is written as SENDING before the send. When the send reports back, resultCode 0
     * gives SUCCESS and anything else gives FAIL. The row is then rewritten, observers get the
     * code and status name, and the conversation is updated.
     */
    override fun sendMessage(userId: String?, message: ChatMessage) {
        val senderId = IMCore.getService(UserService::class.java).getLoginUserId()
        val channelId = MessageUtils.channelId(senderId, userId)

        if (channelId.isNullOrEmpty()) return

        val client = RtmManager.getInstance().client
        // With no client, rtmMessage stays null and the send below is skipped, so the stored
        // record is marked FAIL instead.
        val rtmMessage: RtmMessage? = client?.createMessage()

        val imMessage = generateIMMessage(
            senderId,
            userId,
            message
        )
        // 消息文本内容通常放在 RtmMessage 的 text 中
        rtmMessage?.text = imMessage.buildContent()
        val options = SendMessageOptions()

        // 3. 设置状态并插入数据库
        imMessage.status = Status.SENDING
        insertMessage(imMessage)

        // 4. 构造回调函数
        val onResultCallback = { resultCode: Int ->
            // A. 更新状态
            imMessage.status =
                if (resultCode == 0) Status.SUCCESS else Status.FAIL

            // B. 更新数据库
            updateMessage(imMessage)

            // C. 通知 UI 刷新
            MessageObserver.postCallbackWithCode(
                resultCode, imMessage.status.name, imMessage
            )

            // D. 更新会话列表
            IMCore.getService(ConversationService::class.java)
                .addOrUpdateConversation(imMessage, true)
        }

        // 5. 调用发送
        val manager = RtmManager.getInstance()
        // No send callback runs on this path. The failed record is stored and observers are
        // notified, but the conversation is not updated.
        if (rtmMessage == null) {
            imMessage.status = Status.FAIL
            updateMessage(imMessage, true)
            return
        }
        // SendCallback receives onResultCallback and the manager, and the record's final status
        // depends on that callback running.
        manager.client?.sendMessageToPeer(
            userId,
            rtmMessage,
            manager.options,
            SendCallback(onResultCallback, manager)
        )
    }

    /**
     * Writes the whole row again with a freshly built body and tells no observer; the overload
     * below adds the notification.
     */
    override fun updateMessage(message: IMMessage?) {
        if (message == null) return
        message.body = message.buildContent()
        IMMessageDbManager.getInstance().messageDao.insertOrReplace(message)
    }

    /**
     * An empty channel answers null at once on the calling thread; otherwise the work goes to
     * ServiceDispatchTask on ThreadPool.
     */
    override fun queryMessageList(
        direction: Long,
        channelId: String?,
        callback: MessageListCallback?
    ) {
        if (channelId.isNullOrEmpty()) {
            callback?.onMessageList(null)
            return
        }
        ThreadPool.execute(ServiceDispatchTask(direction, channelId, callback, 1))
    }

    /**
     * A null anchor message answers null at once; otherwise EventDispatchTask runs on ThreadPool
     * with that message.
     */
    override fun queryMessageList(
        direction: Long,
        message: IMMessage?,
        callback: MessageListCallback?
    ) {
        if (message == null) {
            callback?.onMessageList(null)
            return
        }
        ThreadPool.execute(EventDispatchTask(direction, message, callback))
    }

    override fun updateMessage(message: IMMessage?, shouldNotifyUI: Boolean) {
        if (message == null) return
        this.updateMessage(message)
        if (shouldNotifyUI) {
            MessageObserver.postCallback(message)
        }
    }

    /**
     * Stores a message built from a ChatMessage directly as SUCCESS, with no send step. Observers
     * hear of it only when shouldNotifyUI is true.
     */
    override fun insertMessage(
        senderId: String?,
        receiverId: String?,
        message: ChatMessage,
        shouldNotifyUI: Boolean
    ) {
        val imMessage = generateIMMessage(
            senderId, receiverId, message
        )
        imMessage.status = Status.SUCCESS
        MessageUtils.prepare(imMessage)
        imMessage.buildContent()
        IMMessageDbManager.getInstance().messageDao.insertOrReplace(imMessage)
        if (shouldNotifyUI) {
            MessageObserver.postCallback(imMessage)
        }
    }

    /**
     * Loads the newest direction messages of a channel whose timestamps are no later than now,
     * then returns them oldest first. For example, with direction 20 and 50 stored rows, the query
     * picks the 20 latest in descending order, and the sort below turns them ascending.
     */
    private fun loadMessagesByChannel(
        direction: Long,
        channelId: String?,
        callback: MessageListCallback?
    ) {
        var messages: MutableList<IMMessage>?
        var manager: IMMessageDbManager = IMMessageDbManager.getInstance()
        if (channelId == null || channelId.isEmpty()) {
            messages = null
        } else {
            val anchor = System.currentTimeMillis()
            // 始终从第一页开始查询
            val offset = (0L * direction).toInt()
            val limit = direction.toInt()
            messages =
                manager
                    .messageDao
                    .queryBuilder()
                    .where(
                        IMMessageDao.Properties.Channel_id.eq(channelId),
                        IMMessageDao.Properties.Time_stamp.le(anchor)
                    )
                    .orderDesc(IMMessageDao.Properties.Time_stamp)
                    .offset(offset)
                    .limit(limit)
                    .list()
        }
        // Sorting ascending restores chronological order after the descending query, and a null
        // timestamp sorts first.
        if (messages != null && messages.size > 1) {
            messages.sortBy { it?.timestamp }
        }
        val messagesFinal = messages
        if (messagesFinal != null) {
            for (message in messagesFinal) {
                MessageUtils.prepare(message)
            }
        }
        // The callback receives null for an empty channel id; otherwise it receives the list,
        // which may be empty.
        ThreadPool.post {
            callback?.onMessageList(messagesFinal)
        }
    }

    /**
     * Returns up to count messages of the anchor's channel that are not newer than the anchor,
     * excluding the anchor itself by id, oldest first. Messages that share the anchor's timestamp
     * are included. For example, with the anchor at 100, other rows at 90, 95 and 100, and count
     * 2, the result is 95 and then the other 100. A null message throws at the assertion.
     */
    private fun loadMessagesBefore(
        count: Long,
        message: IMMessage?,
        callback: MessageListCallback?
    ) {
        var messages: MutableList<IMMessage>?
        var manager: IMMessageDbManager = IMMessageDbManager.getInstance()
        messages =
            manager
                .messageDao
                .queryBuilder()
                .where(
                    IMMessageDao.Properties.Channel_id.eq(message!!.channelId),
                    IMMessageDao.Properties.Time_stamp.le(message.timestamp),
                    IMMessageDao.Properties.Message_id.notEq(message.messageId)
                )
                .orderDesc(IMMessageDao.Properties.Time_stamp)
                .limit(count.toInt())
                .list()
        if (messages != null && messages.size > 1) {
            messages.sortBy { it?.timestamp }
        }
        val messagesFinal = messages
        if (messagesFinal != null) {
            for (msg in messagesFinal) {
                MessageUtils.prepare(msg)
            }
        }
        ThreadPool.post {
            callback?.onMessageList(messagesFinal)
        }
    }

    /**
     * Pages exactly like loadMessagesByChannel, but keeps only rows whose Message_type equals 1.
     */
    private fun loadTextMessages(
        direction: Long,
        channelId: String?,
        callback: MessageListCallback?
    ) {
        var messages: MutableList<IMMessage>?
        var manager: IMMessageDbManager = IMMessageDbManager.getInstance()
        if (channelId == null || channelId.isEmpty()) {
            messages = null
        } else {
            val anchor = System.currentTimeMillis()
            // 始终从第一页开始查询
            val offset = (0L * direction).toInt()
            val limit = direction.toInt()
            messages =
                manager
                    .messageDao
                    .queryBuilder()
                    .where(
                        IMMessageDao.Properties.Channel_id.eq(channelId),
                        IMMessageDao.Properties.Message_type.eq(1),
                        IMMessageDao.Properties.Time_stamp.le(anchor)
                    )
                    .orderDesc(IMMessageDao.Properties.Time_stamp)
                    .offset(offset)
                    .limit(limit)
                    .list()
        }
        if (messages != null && messages.size > 1) {
            messages.sortBy { it?.timestamp }
        }
        val messagesFinal = messages
        if (messagesFinal != null) {
            for (message in messagesFinal) {
                MessageUtils.prepare(message)
            }
        }
        ThreadPool.post {
            callback?.onMessageList(messagesFinal)
        }
    }

    /**
     * Returns false whenever stranger_switch is 0 or unset. Otherwise it returns true when no user
     * is logged in or when the logged-in user has sent nothing in this channel. It returns false
     * once they have sent at least one message there.
     */
    override fun queryWhetherMySend(channel: String): Boolean {
        val preferences = ConfigCenter.getInstance().preferences
        val strangerSwitch = preferences.getInt("stranger_switch", 0)
        if (strangerSwitch == 0) {
            return false
        }

        val myUid =
            IMCore.getService(UserService::class.java).getLoginUserId() ?: return true

        val manager = IMMessageDbManager.getInstance()
        val list = manager.messageDao
            .queryBuilder()
            .where(
                IMMessageDao.Properties.Sender_id.eq(myUid),
                IMMessageDao.Properties.Channel_id.eq(channel)
            )
            .orderDesc(IMMessageDao.Properties.Id)
            .limit(1)
            .list()
        return list.isNullOrEmpty()
    }

    /**
     * Each call builds a fresh instance, which is enough because the class holds no fields. The
     * load runs on the calling thread, and its result is posted through ThreadPool.
     */
    companion object {
        /** The newest count messages of a channel, for ServiceDispatchTask. */
        @JvmStatic
        fun queryMessages(count: Long, channelId: String?, callback: MessageListCallback?) {
            MessageServiceImpl().loadMessagesByChannel(count, channelId, callback)
        }

        /** The messages before one, for EventDispatchTask (the page above it in the chat). */
        @JvmStatic
        fun processMessage(count: Long, message: IMMessage?, callback: MessageListCallback?) =
            MessageServiceImpl().loadMessagesBefore(count, message, callback)
    }
}
