/*
 * Uses the same StoreDialog frame as the other VIP pop-ups (title, picker message, buy button),
 * but its packages come from getKisChatVipProducts. Confirm buys the first package via buyFirst.
 * Both listeners are overridden; the static handleClick closes the dialog and onButtonClick
 * confirms it, each ignoring the view.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.mediation.debugger.ui.a.l
import com.applovin.impl.a.a.b_2

/** Pop-up 8303: the VIP packages. */
class VipPurchasePopup : StoreDialog() {

    override fun title() = R.string.store_vip_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getKisChatVipProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    override fun confirmListener() = l(this, 16)

    override fun closeListener() = b_2(this, 14)

    companion object {
        @JvmStatic
        fun handleClick(dialog: VipPurchasePopup, v: View?) = dialog.onClose()

        @JvmStatic
        fun onButtonClick(dialog: VipPurchasePopup, v: View?) = dialog.onConfirm()
    }
}
