package com.cb.rtm.im.service.impl

import app.chat.listener.ConversationListener
import app.message.ChatMessage2
import app.message.Conversation
import androidx.media3.exoplayer.drm.i_2
import callback.ConversationCallback
import callback.UnReadCountCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.MessageUtils
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.custom.PrivateMediaMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.database.im.ConversationDao
import com.library.common.handler.ThreadPool
import java.lang.ref.WeakReference

/**
 * Conversations in the IM database, one a peer (channelId = peer id). As the screens read them:
 * type holds the unread count, active marks a stranger's chat (one the user has not written in),
 * unreadCount holds the private-media kind ("1" photo, "2" video) and draft the last message's
 * short text.
 */
class ConversationServiceImpl : ConversationService {
    private val chatingUsers = mutableSetOf<String>()

    private val dao: ConversationDao
        get() = IMMessageDbManager.getInstance().conversationDao

    private fun byChannel(channelId: String?): Conversation? {
        if (channelId.isNullOrEmpty()) return null
        return dao.queryBuilder().where(ConversationDao.Properties.ChannelId.eq(channelId)).limit(1).list().firstOrNull()
    }

    private fun ofUser(userId: String?) =
        dao.queryBuilder().where(ConversationDao.Properties.UserId.eq(userId ?: ""))
            .orderDesc(ConversationDao.Properties.Timestamp)

    private fun notifyChange(conversation: Conversation) {
        val listeners = synchronized(MessageObserver.conversationListeners) { MessageObserver.conversationListeners.toList() }
        ThreadPool.post {
            for (ref in listeners) {
                ((ref as WeakReference<*>).get() as? ConversationListener)?.onConversationChange(conversation)
            }
        }
    }

    private fun notifyDelete(conversations: List<Conversation>) {
        if (conversations.isEmpty()) return
        val listeners = synchronized(MessageObserver.conversationListeners) { MessageObserver.conversationListeners.toList() }
        ThreadPool.post {
            for (ref in listeners) {
                ((ref as WeakReference<*>).get() as? ConversationListener)?.onConversationDelete(conversations)
            }
        }
    }

    override fun addConversation(conversation: Conversation?) {
        if (conversation?.channelId.isNullOrEmpty()) return
        if (conversation!!.id == null) conversation.id = byChannel(conversation.channelId)?.id
        dao.insertOrReplace(conversation)
        notifyChange(conversation)
    }

    override fun deleteConversation(userId: String, peerId: String?) {
        deleteConversations(listOfNotNull(byChannel(MessageUtils.channelId(userId, peerId))))
    }

    override fun deleteConversations(mConversationToDelete: List<Conversation>?) {
        val list = mConversationToDelete?.mapNotNull { byChannel(it.channelId) } ?: return
        val messageService = IMCore.getService(MessageService::class.java)
        for (conversation in list) {
            dao.delete(conversation)
            messageService.deleteMessageByChannel(conversation.channelId)
        }
        notifyDelete(list)
    }

    override fun deleteConversation(peerId: String?) {
        deleteConversations(listOfNotNull(byChannel(peerId)))
    }

    override fun updateConversation(conversation: Conversation?) {
        addConversation(conversation)
    }

    override fun getConversation(id: Long, targetId: String, callback: ConversationCallback?) {
        ThreadPool.execute {
            val list = ofUser(targetId).limit(id.toInt()).list()
            ThreadPool.post { callback?.onResult(list) }
        }
    }

    override fun getConversation(id: Long, conversation: Conversation, callback: ConversationCallback?) {
        ThreadPool.execute(ServiceDispatchTask(id, conversation, callback, 0))
    }

    override fun getConversation(peerId: String?): Conversation? = byChannel(peerId)

    override fun getConversation(peerId: String?, channelType: String?): Conversation? =
        byChannel(MessageUtils.channelId(peerId, channelType))

    override fun getAllConversation(userId: String, callback: ConversationCallback?) {
        ThreadPool.execute {
            val list = ofUser(userId).list()
            ThreadPool.post(i_2(5, callback, list))
        }
    }

    override fun getFriendUnReadCount(userId: String?): Int =
        ofUser(userId).list().filter { !it.active }.sumOf { it.type }

    override fun getStrangerUnReadCount(userId: String?): Int =
        ofUser(userId).list().filter { it.active }.sumOf { it.type }

    /**
     * Creates the peer's conversation when there is none, then sets the last message, its time and
     * the stranger flag, and counts the message as unread when it came from the peer.
     */
    override fun addOrUpdateConversation(message: ChatMessage2?, increaseUnReadCount: Boolean) {
        if (message == null) return
        val channelId = message.channel_id ?: MessageUtils.channelId(message.sender_id, message.receiver_id)
        val conversation = byChannel(channelId) ?: generateConversation(message) ?: return
        val me = IMCore.getService(UserService::class.java).getLoginUserId()
        MessageUtils.prepare(message)
        val content = message.content
        conversation.draft = content?.short_content() ?: conversation.draft
        conversation.timestamp = message.time_stamp
        conversation.active = IMCore.getService(MessageService::class.java).queryWhetherMySend(channelId!!)
        if (content is PrivateMediaMessage) conversation.unreadCount = content.resource_type.toString()
        if (increaseUnReadCount && message.sender_id != me && !isChating(conversation.peerId)) {
            conversation.type += 1
        }
        addConversation(conversation)
    }

    override fun isChating(userId: String?): Boolean = synchronized(chatingUsers) { userId in chatingUsers }

    override fun setChatingUser(userId: String?) {
        if (userId != null) synchronized(chatingUsers) { chatingUsers.add(userId) }
    }

    override fun removeChatingUser(userId: String?) {
        synchronized(chatingUsers) { chatingUsers.remove(userId) }
    }

    override fun clearUnReadCountByPeer(peerId: String?) {
        val conversation = byChannel(peerId) ?: return
        if (conversation.type == 0) return
        conversation.type = 0
        addConversation(conversation)
    }

    override fun clearAllUnReadCount() {
        val me = IMCore.getService(UserService::class.java).getLoginUserId()
        ofUser(me).list().filter { it.type > 0 }.forEach {
            it.type = 0
            addConversation(it)
        }
    }

    override fun generateConversation(peerId: String?, channelId: String?): Conversation? {
        val peer = MessageUtils.channelId(peerId, channelId) ?: return null
        val me = IMCore.getService(UserService::class.java).getLoginUserId()
        return Conversation().apply {
            this.channelId = peer
            this.peerId = peer
            this.userId = me
            this.active = IMCore.getService(MessageService::class.java).queryWhetherMySend(peer)
        }
    }

    override fun generateConversation(message: ChatMessage2?): Conversation? =
        generateConversation(message?.sender_id, message?.receiver_id)

    override fun getChannelId(peerId: String?, channelId: String?): String? =
        MessageUtils.channelId(peerId, channelId)

    override fun getConversationInPeerIds(userId: String?, peerIds: Collection<String>?, callback: ConversationCallback?) {
        ThreadPool.execute {
            val list = ofUser(userId).where(ConversationDao.Properties.PeerId.`in`(peerIds ?: emptyList<String>())).list()
            ThreadPool.post { callback?.onResult(list) }
        }
    }

    override fun getConversationInChannel(roomIds: Array<String?>?, callback: ConversationCallback?) {
        ThreadPool.execute {
            val ids = roomIds?.filterNotNull() ?: emptyList()
            val list = dao.queryBuilder().where(ConversationDao.Properties.ChannelId.`in`(ids)).list()
            ThreadPool.post { callback?.onResult(list) }
        }
    }

    override fun getUnReadCount(userId: String?, callback: UnReadCountCallback?) {
        ThreadPool.execute {
            val count = getUnReadCount(userId)
            ThreadPool.post { callback?.onResult(count) }
        }
    }

    override fun getUnReadCount(userId: String?): Int = ofUser(userId).list().sumOf { it.type }

    override fun getUnReadCountWithTime(userId: String?, time: Long): Int =
        ofUser(userId).where(ConversationDao.Properties.Timestamp.ge(time)).list().sumOf { it.type }

    override fun getStrangerConversation(userId: String, callback: ConversationCallback?) {
        ThreadPool.execute {
            val list = ofUser(userId).where(ConversationDao.Properties.Active.eq(true)).list()
            ThreadPool.post { callback?.onResult(list) }
        }
    }

    companion object {
        /** Hands a loaded list of conversations to the callback. */
        @JvmStatic
        fun deliverAllConversations(callback: ConversationCallback?, list: List<*>) {
            callback?.onResult(list.filterIsInstance<Conversation>())
        }

        /** Loads up to count conversations of the same user that are older than the given one. */
        @JvmStatic
        fun queryConversationsBefore(count: Long, conversation: Conversation, callback: ConversationCallback?) {
            val list = IMMessageDbManager.getInstance().conversationDao.queryBuilder()
                .where(
                    ConversationDao.Properties.UserId.eq(conversation.userId ?: ""),
                    ConversationDao.Properties.Timestamp.lt(conversation.timestamp)
                )
                .orderDesc(ConversationDao.Properties.Timestamp)
                .limit(count.toInt())
                .list()
            ThreadPool.post { callback?.onResult(list) }
        }
    }
}
