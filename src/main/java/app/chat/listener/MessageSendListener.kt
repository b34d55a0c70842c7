/*
 * Callbacks reporting a chat message's send state: in progress, failed with an error code and
 * optional text, or succeeded.
 */
package app.chat.listener

import app.message.ChatMessage2

interface MessageSendListener {
    fun onSending(chatMessage: ChatMessage2)
    fun onSendFailure(errorCode: Int, errorInfo: String?, chatMessage: ChatMessage2)
    fun onSendSuccess(chatMessage: ChatMessage2)
}
