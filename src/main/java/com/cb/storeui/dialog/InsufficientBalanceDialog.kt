package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.PAY_INSUFFICIENT
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.adview.activity.b.h_2

/** Pop-up 20101 (and IStoreService.showInsufficientBalanceDialog): the balance is too low; top up coins, or VIP when showDiamond is false. */
class InsufficientBalanceDialog : StoreDialog() {

    override fun title() = R.string.store_insufficient_title

    override fun messageRes() = R.string.store_insufficient_message

    override fun confirmText() = R.string.store_top_up

    override fun onConfirm() {
        if (args.getBoolean("showDiamond", true)) openCoinCharge(PAY_INSUFFICIENT) else openVipStore()
    }

    override fun confirmListener() = h_2(this, 10)

    companion object {
        @JvmStatic
        fun handleClick(dialog: InsufficientBalanceDialog, v: View?) = dialog.onConfirm()
    }
}
