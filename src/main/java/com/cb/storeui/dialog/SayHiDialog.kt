/*
 * A top-up prompt with no product list: onConfirm opens the coin top-up dialog with the
 * CHAT_STORE_SOURCE code and dismisses this one; onClose keeps the base dismissal.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.CHAT_STORE_SOURCE
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickRouter
import com.applovin.impl.a.a.b_2

/** Saying hi costs coins: top up. */
class SayHiDialog : StoreDialog() {

    override fun title() = R.string.store_say_hi_title

    override fun messageRes() = R.string.store_say_hi_message

    override fun confirmText() = R.string.store_top_up

    /**
     * openCoinCharge closes this dialog even when there is no context to show the top-up.
     */
    override fun onConfirm() {
        openCoinCharge(CHAT_STORE_SOURCE)
    }

    override fun confirmListener() = ClickRouter(this, 8)

    override fun closeListener() = b_2(this, 13)

    /**
     * onConfirmClick and onSayHiClick both lead to the top-up, while handleClick only closes.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: SayHiDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onSayHiClick(dialog: SayHiDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun handleClick(dialog: SayHiDialog, v: View?) = dialog.onClose()
    }
}
