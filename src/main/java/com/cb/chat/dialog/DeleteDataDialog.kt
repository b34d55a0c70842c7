package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R

/** Asks before deleting records (e.g. the new-friends log). */
class DeleteDataDialog : ChatConfirmDialog(R.string.chat_delete_data_tip) {
    companion object {
        @JvmStatic
        fun onDeleteClick(dialog: DeleteDataDialog, v: View?) = dialog.confirm()

        @JvmStatic
        fun handleClick(dialog: DeleteDataDialog, v: View?) = dialog.dismissDialog()
    }
}
