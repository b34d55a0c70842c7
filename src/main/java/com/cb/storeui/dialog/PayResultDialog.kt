/*
 * Reports a purchase result from its arguments. result 1 gives the success title and message; any
 * other value, including a missing one read as 0, gives the failure strings. A non-empty msg
 * replaces the message text. showResultDialog packs both values into a new Bundle and shows the
 * dialog.
 */
package com.cb.storeui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.dispatch.DialogFragmentClickDispatcher

/** The outcome of a purchase (args result: 1 paid, else failed; msg: the server's reason). */
class PayResultDialog : StoreDialog() {

    override fun title() = if (args.getInt("result") == 1) R.string.store_pay_success else R.string.store_pay_failed

    override fun messageRes() = if (args.getInt("result") == 1) R.string.store_pay_success_message else R.string.store_pay_failed

    /**
     * Reads the msg key, not the base class's error_msg key.
     */
    override fun message(): CharSequence = args.getString("msg").takeUnless { it.isNullOrEmpty() } ?: getString(messageRes())

    override fun onConfirm() = dismissDialog()

    fun showResultDialog(context: Context?, result: Int, msg: String?) {
        showDialog(context, Bundle().apply {
            putInt("result", result)
            putString("msg", msg)
        })
    }

    override fun closeListener() = DialogFragmentClickDispatcher(this, 14)

    companion object {
        @JvmStatic
        fun onDismissClick(dialog: PayResultDialog, v: View?) = dialog.onClose()

        @JvmStatic
        fun onCancelClick(dialog: PayResultDialog, v: View?) = dialog.onClose()
    }
}
