/*
 * Single-button dialog on the shared dialog_mine_message layout that formats the award from its
 * bundle into mine_reward. Cancel is hidden and confirm gets a FragmentClickDispatcher with tag 8,
 * while the static onConfirmClick dismisses the dialog.
 */
package com.cb.mineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import app.dispatch.FragmentClickDispatcher

/** The reward just received ("award" coins; "type" 2 = from the points exchange); confirm closes it. */
class TaskRewardDialog : BaseCenterDialog() {

    private var award = 0

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // Only the award key is read; a null bundle or a missing key shows 0.
        award = bundle?.getInt("award") ?: 0
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).text = getString(R.string.mine_reward, award)
        view.requireViewById<View>(R.id.btn_cancel).visibility = View.GONE
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(FragmentClickDispatcher(this, 8))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: TaskRewardDialog, v: View?) = dialog.dismissDialog()
    }
}
