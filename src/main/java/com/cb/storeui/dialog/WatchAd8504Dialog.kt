/*
 * Fills StoreDialog for the card-reward ad pop-up: its strings, the pay source "get_more_cards",
 * and a confirm that calls the base watchAd with the kind "card". Unlike the coin pop-up, it
 * passes no listener of its own. The static handleClick confirms and onDismissClick closes, each
 * ignoring the view.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.a.a.b.a.d_2
import app.clicklistener.DialogClickDispatcher

/** Pop-up 8504: watch an ad to earn a chat card. */
class WatchAd8504Dialog : StoreDialog() {

    override fun title() = R.string.store_watch_card_title

    override fun messageRes() = R.string.store_watch_card_message

    override fun confirmText() = R.string.store_watch_ad

    override fun paySource() = "get_more_cards"

    override fun onConfirm() = watchAd("card")

    override fun confirmListener() = d_2(this, 17)
    override fun closeListener() = DialogClickDispatcher(this, 15)

    companion object {
        @JvmStatic
        fun handleClick(dialog: WatchAd8504Dialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onDismissClick(dialog: WatchAd8504Dialog, v: View?) = dialog.onClose()
    }
}
