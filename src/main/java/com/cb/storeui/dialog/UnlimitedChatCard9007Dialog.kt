/*
 * Fills the shared StoreDialog frame for the pop-up shown once free messages run out: title,
 * message and buy-button strings, the card packages fetched from ProductRepo with a fresh
 * RequestParams body, and a confirm that buys the first package through the base class's buyFirst.
 * The companion's static methods reach onConfirm and onClose for a given dialog and ignore the
 * clicked view.
 */
package com.cb.storeui.dialog

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.dispatch.DialogFragmentClickDispatcher
import app.dispatch.FragmentClickDispatcher

/** Pop-up 9007: the free messages are used up; the unlimited-chat card packages. */
class UnlimitedChatCard9007Dialog : StoreDialog() {

    override fun title() = R.string.store_chat_card_title

    override fun messageRes() = R.string.store_chat_card_message

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getCardPopupProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    override fun confirmListener() = DialogFragmentClickDispatcher(this, 15)

    override fun closeListener() = FragmentClickDispatcher(this, 11)

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: UnlimitedChatCard9007Dialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onDismissClick(dialog: UnlimitedChatCard9007Dialog, v: View?) = dialog.onClose()
    }
}
