/*
 * Contract for looking up a user by a possibly null id, with a reset.
 */
package app.chat.listener

import app.message.IMUser

interface ConversationProvider {
    fun findConversation(nrcnId: String?): IMUser?
    fun reset()
}
