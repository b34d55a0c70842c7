/*
 * Declares the conversation contract: adding, updating, deleting and looking up conversations,
 * tracking unread counts and the user currently being chatted with. Some lookups return a nullable
 * Conversation or an Int directly, while others return nothing and deliver through a
 * ConversationCallback or UnReadCountCallback. ConversationServiceImpl is named as the
 * implementation.
 */
package com.cb.rtm.im.service

import inject.ImplementedBy
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import callback.ConversationCallback
import callback.UnReadCountCallback
import app.message.ChatMessage2
import app.message.Conversation

//controller for message and channel
@ImplementedBy(impl = ConversationServiceImpl::class)
interface ConversationService {

    fun addConversation(conversation: Conversation?)

    /**
     * userId must be non-null here, while the single-argument overload below takes only a nullable
     * peer id.
     */
    fun deleteConversation(userId: String, peerId: String?)

    fun deleteConversations(mConversationToDelete: List<Conversation>?)

    fun deleteConversation(peerId: String?)

    fun updateConversation(conversation: Conversation?)

    fun getConversation(id: Long, targetId: String, callback: ConversationCallback?)

    fun getConversation(id: Long, conversation: Conversation, callback: ConversationCallback?)

    fun getConversation(peerId: String?): Conversation?

    fun getConversation(peerId: String?, channelType: String?): Conversation?

    fun getAllConversation(userId: String, callback: ConversationCallback?)

    fun getFriendUnReadCount(userId: String?): Int

    fun getStrangerUnReadCount(userId: String?): Int

    /**
     * The default of true is set by this declaration, and overriding implementations inherit it
     * without being able to change it.
     */
    fun addOrUpdateConversation(
        message: ChatMessage2?,
        increaseUnReadCount: Boolean = true
    )

    fun isChating(userId: String?): Boolean

    fun setChatingUser(userId: String?)

    fun removeChatingUser(userId: String?)

    fun clearUnReadCountByPeer(peerId: String?)

    fun clearAllUnReadCount()

    fun generateConversation(peerId: String?, channelId: String?): Conversation?

    fun generateConversation(message: ChatMessage2?): Conversation?

    fun getChannelId(peerId: String?, channelId: String?): String?

    fun getConversationInPeerIds(
        userId: String?, peerIds: Collection<String>?,
        callback: ConversationCallback?
    )

    /**
     * Room ids come as an array whose elements may be null, unlike the Collection of peer ids
     * taken by getConversationInPeerIds.
     */
    fun getConversationInChannel(roomIds: Array<String?>?, callback: ConversationCallback?)

    fun getUnReadCount(userId: String?,callback: UnReadCountCallback?)

    fun getUnReadCount(userId: String?): Int
    fun getUnReadCountWithTime(userId: String?,time: Long): Int
    fun getStrangerConversation(userId: String, callback: ConversationCallback?)
}
