/*
 * Records message_call as pay source, closes recorder and keyboard, then opens the video call
 * screen.
 */
package com.cb.chat.ui

internal class VideoCallAction(
    private val activity: ChattingActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.setPaySource("message_call", activity.anchorBean)
        activity.hideMessageRecorder()
        activity.showKeyBoard(false)
        activity.goVideoCallActivity()
    }
}
