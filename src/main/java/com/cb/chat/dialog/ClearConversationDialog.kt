package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R
import ui.listeners.ClickActionListener

/** Asks before clearing the chats older than 7 days (messages tab, more). */
class ClearConversationDialog : ChatConfirmDialog(R.string.chat_clear_conversation_tip) {
    override fun confirmListener() = ClickActionListener(1)

    companion object {
        /** Confirm, from the dialog's own view. */
        @JvmStatic
        fun onClearClick(v: View?) {
            v?.let { androidx.fragment.app.FragmentManager.findFragment<ClearConversationDialog>(it).confirm() }
        }

        @JvmStatic
        fun onViewClick(dialog: ClearConversationDialog, v: View?) = dialog.confirm()
    }
}
