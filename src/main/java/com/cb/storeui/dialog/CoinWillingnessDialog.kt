/*
 * A package-selling store dialog: products() loads its list from getDiamondWillProducts, a tapped
 * package is bought directly, and onConfirm buys the first package loaded.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.a.a.b.a.d_2
import app.clicklistener.DialogClickDispatcher

/** Pop-up 8401: the coin packages on special offer. */
class CoinWillingnessDialog : StoreDialog() {

    override fun title() = R.string.store_coin_offer_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getDiamondWillProducts(RequestParams().body())

    /**
     * If the list has not loaded yet or came back empty, buyFirst finds nothing and the tap does
     * nothing.
     */
    override fun onConfirm() {
        buyFirst()
    }

    override fun closeListener() = d_2(this, 15)
    override fun confirmListener() = DialogClickDispatcher(this, 13)

    /**
     * Static handlers that receive the dialog: onConfirmClick buys and handleClick closes.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: CoinWillingnessDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun handleClick(dialog: CoinWillingnessDialog, v: View?) = dialog.onClose()
    }
}
