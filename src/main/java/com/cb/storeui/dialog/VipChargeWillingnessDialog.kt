/*
 * Supplies StoreDialog with the offer title and the shared package-picker strings, loads packages
 * from getVipWillProducts with a new RequestParams body on each call, and buys the first package
 * on confirm. Only the confirm listener is overridden; the static onConfirmClick runs onConfirm.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickRouter

/** Pop-up 8402: the VIP packages on special offer. */
class VipChargeWillingnessDialog : StoreDialog() {

    override fun title() = R.string.store_vip_offer_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getVipWillProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    override fun confirmListener() = ClickRouter(this, 9)

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: VipChargeWillingnessDialog, v: View?) = dialog.onConfirm()
    }
}
