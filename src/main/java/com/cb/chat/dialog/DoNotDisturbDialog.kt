/*
 * A confirmation dialog that reuses ChatConfirmDialog with a do-not-disturb message and supplies
 * its own listener objects for Cancel and Confirm.
 */
package com.cb.chat.dialog

import android.view.View
import com.cb.chat.R
import com.applovin.impl.a.a.b.a.d_2
import app.clicklistener.DialogClickDispatcher

/** Asks before turning on do-not-disturb (messages tab, more). */
class DoNotDisturbDialog : ChatConfirmDialog(R.string.chat_do_not_disturb_tip) {
    override fun cancelListener() = d_2(this, 1)
    override fun confirmListener() = DialogClickDispatcher(this, 1)

    companion object {
        // onConfirmClick runs the stored action and then closes. handleClick only dismisses, so
        // the stored action never runs.
        @JvmStatic
        fun onConfirmClick(dialog: DoNotDisturbDialog, v: View?) = dialog.confirm()

        @JvmStatic
        fun handleClick(dialog: DoNotDisturbDialog, v: View?) = dialog.dismissDialog()
    }
}
