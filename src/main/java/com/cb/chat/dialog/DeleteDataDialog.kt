/*
 * A confirmation dialog that reuses ChatConfirmDialog with a delete-data message and supplies its
 * own listener objects for Cancel and Confirm.
 */
package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R
import com.applovin.impl.a.a.b_2
import ui.listeners.ClickDispatcher

/** Asks before deleting records (e.g. the new-friends log). */
class DeleteDataDialog : ChatConfirmDialog(R.string.chat_delete_data_tip) {
    override fun cancelListener() = b_2(this, 3)

    override fun confirmListener() = ClickDispatcher(this, 2)

    companion object {
        // onDeleteClick runs the stored action and then closes. handleClick only closes, so the
        // action never runs.
        @JvmStatic
        fun onDeleteClick(dialog: DeleteDataDialog, v: View?) = dialog.confirm()

        @JvmStatic
        fun handleClick(dialog: DeleteDataDialog, v: View?) = dialog.dismissDialog()
    }
}
