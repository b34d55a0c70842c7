/*
 * A StoreDialog with fixed title and message strings and no product list, whose onConfirm only
 * dismisses it.
 */
package com.cb.storeui.card

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.mediation.debugger.ui.a.m_2
import app.clicklistener.DialogClickDispatcher

/** Shown after the ad that follows closing a card pop-up (8201, 8202): the card reward. */
class CardRewardsDialog : StoreDialog() {

    override fun title() = R.string.store_card_reward_title

    override fun messageRes() = R.string.store_card_reward_message

    override fun confirmText() = R.string.store_ok

    /**
     * onClose keeps its default dismissal, so both companion handlers end by closing the dialog.
     */
    override fun onConfirm() {
        dismissDialog()
    }

    override fun closeListener() = m_2(this, 11)
    override fun confirmListener() = DialogClickDispatcher(this, 12)

    /**
     * Static entry points that take the dialog as an argument: onConfirmClick runs onConfirm and
     * handleClick runs onClose.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: CardRewardsDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun handleClick(dialog: CardRewardsDialog, v: View?) = dialog.onClose()
    }
}
