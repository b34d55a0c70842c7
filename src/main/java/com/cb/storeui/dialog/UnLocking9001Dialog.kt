/*
 * A top-up prompt with no product list: onConfirm opens the coin top-up dialog with
 * CHAT_STORE_SOURCE and closes itself; onClose keeps the base dismissal.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.CHAT_STORE_SOURCE
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.a.a.b.a.d_2

/** Pop-ups 9001, 9003 (20401, 20402): unlocking this costs coins; top up. */
class UnLocking9001Dialog : StoreDialog() {

    override fun title() = R.string.store_unlock_title

    override fun messageRes() = R.string.store_unlock_message

    override fun confirmText() = R.string.store_top_up

    override fun onConfirm() {
        openCoinCharge(CHAT_STORE_SOURCE)
    }

    override fun confirmListener() = d_2(this, 16)

    /**
     * handleClick takes the dialog and runs onConfirm.
     */
    companion object {
        @JvmStatic
        fun handleClick(dialog: UnLocking9001Dialog, v: View?) = dialog.onConfirm()
    }
}
