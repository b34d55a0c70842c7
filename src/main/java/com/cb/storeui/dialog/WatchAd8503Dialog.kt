/*
 * Fills StoreDialog for the coin-reward ad pop-up: its strings, the pay source tag, and a confirm
 * that starts an ad through the base watchAd with the kind "coins" and a CoinsAdListener bound to
 * this dialog. The static handleClick runs onConfirm.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.mediation.debugger.ui.a.m_2

/** Pop-up 8503: watch an ad to earn coins. */
class WatchAd8503Dialog : StoreDialog() {

    override fun title() = R.string.store_watch_coins_title

    override fun messageRes() = R.string.store_watch_coins_message

    override fun confirmText() = R.string.store_watch_ad

    override fun paySource() = "8503_coins"

    override fun onConfirm() = watchAd("coins", CoinsAdListener(this))

    override fun confirmListener() = m_2(this, 14)

    companion object {
        @JvmStatic
        fun handleClick(dialog: WatchAd8503Dialog, v: View?) = dialog.onConfirm()
    }

    /** The ad listener of the coin reward. */
    open class CoinsAdListener(dialog: StoreDialog) : RewardReporter(dialog, "coins")
}
