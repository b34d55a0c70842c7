/*
 * A confirmation dialog that reuses ChatConfirmDialog with a delete-message text and supplies its
 * own listener objects for Cancel and Confirm.
 */
package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R
import com.applovin.impl.mediation.debugger.ui.a.l
import com.applovin.impl.mediation.debugger.ui.a.m_2

/** Asks before deleting one chat message. */
class DeleteMessageDialog : ChatConfirmDialog(R.string.chat_delete_message_tip) {
    override fun cancelListener() = l(this, 3)

    override fun confirmListener() = m_2(this, 2)

    companion object {
        // onButtonClick runs the stored action and then closes. handleClick only closes, so the
        // action never runs.
        @JvmStatic
        fun onButtonClick(dialog: DeleteMessageDialog, v: View?) = dialog.confirm()

        @JvmStatic
        fun handleClick(dialog: DeleteMessageDialog, v: View?) = dialog.dismissDialog()
    }
}
