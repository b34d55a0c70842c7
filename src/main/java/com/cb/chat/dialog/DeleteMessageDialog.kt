package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R

/** Asks before deleting one chat message. */
class DeleteMessageDialog : ChatConfirmDialog(R.string.chat_delete_message_tip) {
    companion object {
        @JvmStatic
        fun onButtonClick(dialog: DeleteMessageDialog, v: View?) = dialog.confirm()

        @JvmStatic
        fun handleClick(dialog: DeleteMessageDialog, v: View?) = dialog.dismissDialog()
    }
}
