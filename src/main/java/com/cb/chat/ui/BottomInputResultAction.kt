/*
 * Fills the chat input box with the given text, then shows the keyboard.
 */
package com.cb.chat.ui

internal class BottomInputResultAction(
    private val activity: ChattingActivity
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.bottomBinding?.etMessageInput?.setText(text)
        activity.showKeyBoard(true)
    }
}
