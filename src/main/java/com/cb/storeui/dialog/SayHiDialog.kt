package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.CHAT_STORE_SOURCE
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog

/** Saying hi costs coins: top up. */
class SayHiDialog : StoreDialog() {

    override fun title() = R.string.store_say_hi_title

    override fun messageRes() = R.string.store_say_hi_message

    override fun confirmText() = R.string.store_top_up

    override fun onConfirm() {
        openCoinCharge(CHAT_STORE_SOURCE)
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: SayHiDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onSayHiClick(dialog: SayHiDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun handleClick(dialog: SayHiDialog, v: View?) = dialog.onClose()
    }
}
