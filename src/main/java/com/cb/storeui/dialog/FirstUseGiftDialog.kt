/*
 * Sells the packages returned by getNewUserProducts: the list appears under the prompt, a tapped
 * package is bought directly, and onConfirm buys the first one.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickDispatcher

/** Pop-up 8602: the new user's first-use gift packages. */
class FirstUseGiftDialog : StoreDialog() {

    override fun title() = R.string.store_first_gift_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getNewUserProducts(RequestParams().body())

    /**
     * Until the list arrives this has no effect.
     */
    override fun onConfirm() {
        buyFirst()
    }

    override fun confirmListener() = ClickDispatcher(this, 11)

    /**
     * onConfirmClick forwards the dialog to onConfirm.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: FirstUseGiftDialog, v: View?) = dialog.onConfirm()
    }
}
