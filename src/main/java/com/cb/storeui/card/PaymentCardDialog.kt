package com.cb.storeui.card

import android.view.View
import app.network.RequestParams
import com.cb.http.repository.ProductRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickDispatcher

/** Pop-ups 8201-8205 and 20200 (and IStoreService.showCardPaymentDialog): the chat-card packages. */
class PaymentCardDialog : StoreDialog() {

    override fun title() = R.string.store_chat_card_title

    override fun messageRes() = R.string.store_chat_card_message

    override fun confirmText() = R.string.store_buy

    override fun products() = ProductRepo.api.getCardPopupProducts(RequestParams().body())

    override fun onConfirm() {
        buyFirst()
    }

    override fun confirmListener() = ClickDispatcher(this, 10)

    companion object {
        @JvmStatic
        fun onViewClick(dialog: PaymentCardDialog, v: View?) = dialog.onConfirm()

        /** The result consumer of an Rx call made for this pop-up: hands the value on. */
        @JvmStatic
        fun invokeResultHandler(value: Any?, function: Function1<Any?, Any?>) {
            function.invoke(value)
        }
    }
}
