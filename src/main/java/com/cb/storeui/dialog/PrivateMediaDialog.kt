/*
 * A VIP prompt with no product list: onConfirm opens the VIP store route with source
 * "PrivateMediaDialog" and closes, and onClose dismisses as in the base class.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import ui.listeners.DialogClickListener
import ui.listeners.ClickListener

/** Pop-ups 9004 (photos) and 9005 (videos): private media are for VIP members; opens the VIP store. */
class PrivateMediaDialog : StoreDialog() {

    override fun title() = R.string.store_private_media_title

    override fun messageRes() = R.string.store_private_media_message

    override fun confirmText() = R.string.store_become_vip

    override fun onConfirm() {
        openVipStore()
    }

    override fun closeListener() = DialogClickListener(this, 11)
    override fun confirmListener() = ClickListener(this, 10)

    /**
     * Static handlers that take the dialog: onConfirmClick runs onConfirm and onCloseClick runs
     * onClose.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: PrivateMediaDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onCloseClick(dialog: PrivateMediaDialog, v: View?) = dialog.onClose()
    }
}
