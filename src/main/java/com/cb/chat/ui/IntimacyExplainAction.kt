/*
 * Handles a choice from the intimacy explanation dialog. It closes the dialog, records the choice,
 * then opens gifts, a video call or the program dialog. "chat" is only recorded, and an unknown
 * action only closes the dialog.
 */
package com.cb.chat.ui

import com.cb.chat.dialog.IntimacyExplainDialog
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.ProgramProvider

internal class IntimacyExplainAction(
    private val dialog: IntimacyExplainDialog,
    private val activity: ChattingActivity
) : Function1<String, Unit> {

    override fun invoke(actionType: String) {
        dialog.dismissDialog()

        when (actionType) {
            "gift" -> {
                activity.trackIntimacyClickEvent("gift")
                activity.loadGiftList()
            }

            "chat" -> {
                activity.trackIntimacyClickEvent("chat")
            }

            "video_call" -> {
                activity.trackIntimacyClickEvent("video_call")
                // The callee is the presenter's peer, which is null when the presenter is missing.
                CallingServiceProvider.call("im_msg_page", activity.presenter?.peer)
            }

            "program" -> {
                activity.trackIntimacyClickEvent("program")
                ProgramProvider.showProgramDialog(
                    activity,
                    activity.presenter?.peer,
                    null,
                    true,
                    null
                )
            }
        }
    }

}
