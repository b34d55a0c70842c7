/*
 * A confirmation prompt with no product list: onConfirm finishes the hosting activity and closes
 * the dialog, while onClose keeps the base behaviour of only dismissing, which leaves the activity
 * open.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.dispatch.FragmentClickDispatcher
import app.dispatch.DialogFragmentClickDispatcher

/** Asks before leaving an unpaid payment: leave closes the payment screen, stay keeps it. */
class LeavePayDialog : StoreDialog() {

    override fun title() = R.string.store_leave_title

    override fun messageRes() = R.string.store_leave_message

    override fun confirmText() = R.string.store_leave

    /**
     * activity is null once the dialog is detached, and in that case only the dismissal happens.
     */
    override fun onConfirm() {
        activity?.finish()
        dismissDialog()
    }

    override fun confirmListener() = FragmentClickDispatcher(this, 9)

    override fun closeListener() = DialogFragmentClickDispatcher(this, 13)

    /**
     * onDismissClick and onViewClick both run onClose; onConfirmClick runs onConfirm.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: LeavePayDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onDismissClick(dialog: LeavePayDialog, v: View?) = dialog.onClose()

        @JvmStatic
        fun onViewClick(dialog: LeavePayDialog, v: View?) = dialog.onClose()
    }
}
