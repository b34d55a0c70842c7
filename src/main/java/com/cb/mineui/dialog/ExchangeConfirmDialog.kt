/*
 * Confirmation dialog on the shared dialog_mine_message layout. parseBundle reads award, cost and
 * id, and initView formats cost and award into the message. The static onButtonClick passes award
 * and id to the action from setOnExchangeAction, then dismisses; handleClick only dismisses.
 */
package com.cb.mineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.mediation.debugger.ui.a.l

/**
 * Asks before an exchange: "award coins for cost points". Confirm hands the award and the offer
 * id to the exchange action and closes; cancel only closes.
 */
class ExchangeConfirmDialog : BaseCenterDialog() {

    private var award = 0
    private var cost = 0
    private var id = 0
    /**
     * Read at click time, so setOnExchangeAction may be called any time before the tap; if it is
     * left null, confirming only closes the dialog.
     */
    private var action: ((Int, Int) -> Unit)? = null

    fun setOnExchangeAction(action: (award: Int, id: Int) -> Unit) {
        this.action = action
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // Missing keys or a null bundle give 0; a bundle holding only award 100 yields cost 0 and
        // id 0.
        award = bundle?.getInt("award") ?: 0
        cost = bundle?.getInt("cost") ?: 0
        id = bundle?.getInt("id") ?: 0
    }

    override fun initView(view: View?) {
        // cost is the first format argument and award the second: with cost 500 and award 100, the
        // message gets 500 first.
        view!!.requireViewById<TextView>(R.id.tv_message).text = getString(R.string.mine_exchange_confirm, cost, award)
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(m_2(this, 10))
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener(l(this, 12))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onButtonClick(dialog: ExchangeConfirmDialog, v: View?) {
            dialog.action?.invoke(dialog.award, dialog.id)
            dialog.dismissDialog()
        }

        @JvmStatic
        fun handleClick(dialog: ExchangeConfirmDialog, v: View?) = dialog.dismissDialog()
    }
}
