/*
 * Single-method callback that receives an incoming chat message.
 */
package app.chat.listener

import app.message.ChatMessage2

interface MessageReceiveListener {
    fun onReceiveMsg(message: ChatMessage2)
}
