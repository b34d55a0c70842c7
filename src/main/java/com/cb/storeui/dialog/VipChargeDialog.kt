/*
 * Gives StoreDialog the VIP pop-up's strings, the packages from ProductRepo's getVipPopupProducts,
 * and a confirm that calls buyFirst. It overrides only the close listener, not the confirm one;
 * the static onViewClick closes the given dialog and ignores the view.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import ui.listeners.DialogClickListener

/** Pop-ups 20300 and 8301 (and IStoreService.showVipChargeDialog): the VIP packages. */
class VipChargeDialog : StoreDialog() {

    override fun title() = R.string.store_vip_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getVipPopupProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    override fun closeListener() = DialogClickListener(this, 12)

    companion object {
        @JvmStatic
        fun onViewClick(dialog: VipChargeDialog, v: View?) = dialog.onClose()
    }
}
