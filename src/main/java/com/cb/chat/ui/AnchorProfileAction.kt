/*
 * Opens the profile screen of the chat's current anchor, tagged as coming from chat; does nothing
 * while no anchor is loaded.
 */
package com.cb.chat.ui

import router.RouterHolder

internal class AnchorProfileAction(
    private val activity: ChattingActivity
) : Function0<Unit> {

    override fun invoke() {
        val anchor = activity.anchorBean

        if (anchor != null) {
            RouterHolder.getInstance()
                .build("/home/anchor/activity")
                .withInt("anchorId", anchor.id)
                .withString("source", "chat")
                .withBoolean("isFromChatting", true)
                .navigation()
        }
    }
}
