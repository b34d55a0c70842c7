/*
 * Receives a list of conversations, which may be null.
 */
package callback

import app.message.Conversation

interface ConversationCallback {
    fun onResult(conversationList: List<Conversation>?)
}
