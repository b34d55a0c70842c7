/*
 * Callback contract notified when a conversation changes or conversations are deleted.
 */
package app.chat.listener

import app.message.Conversation

interface ConversationListener {
    fun onConversationChange(items: Conversation)
    fun onConversationDelete(messages: List<Conversation>)
}
