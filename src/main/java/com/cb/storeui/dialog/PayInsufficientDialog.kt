/*
 * A top-up prompt with no product list: onConfirm opens the coin top-up dialog with the
 * PAY_INSUFFICIENT source code and closes this one.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.PAY_INSUFFICIENT
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.adview.activity.b.h_2

/** IStoreService.showPayInsufficientDialog: not enough coins to pay; top up. */
class PayInsufficientDialog : StoreDialog() {

    override fun title() = R.string.store_insufficient_title

    override fun messageRes() = R.string.store_insufficient_message

    override fun confirmText() = R.string.store_top_up

    /**
     * Unlike InsufficientBalanceDialog, this ignores the showDiamond argument and never offers the
     * VIP store.
     */
    override fun onConfirm() {
        openCoinCharge(PAY_INSUFFICIENT)
    }

    override fun confirmListener() = h_2(this, 11)

    companion object {
        @JvmStatic
        fun handleClick(dialog: PayInsufficientDialog, v: View?) = dialog.onConfirm()
    }
}
