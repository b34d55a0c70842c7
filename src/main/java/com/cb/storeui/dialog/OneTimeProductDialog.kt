/*
 * Sells the packages from getOneTimeProducts: they load into the list when the view is built, a
 * tapped package is bought directly, and onConfirm buys the first loaded one.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.dispatch.ActivityClickDispatcher

/** Pop-up 8001: one-time packages. */
class OneTimeProductDialog : StoreDialog() {

    override fun title() = R.string.store_one_time_title

    override fun messageRes() = R.string.store_pick_package

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getOneTimeProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    /**
     * Only the close listener is replaced; the confirm button keeps the base listener, which calls
     * onConfirm.
     */
    override fun closeListener() = ActivityClickDispatcher(this, 15)

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: OneTimeProductDialog, v: View?) = dialog.onClose()
    }
}
