/*
 * Single-button notice on the shared dialog_mine_message layout. It shows the mine_gender text,
 * hides cancel and sets a DialogClickDispatcher with tag 10 on confirm; the static onConfirmClick
 * dismisses the dialog.
 */
package com.cb.mineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import app.clicklistener.DialogClickDispatcher

/** Gender notice; confirm closes it. Nothing in the app shows it. */
class GenderDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.mine_gender)
        // GONE rather than INVISIBLE, so the cancel button also gives up its space in the layout.
        view.requireViewById<View>(R.id.btn_cancel).visibility = View.GONE
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(DialogClickDispatcher(this, 10))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: GenderDialog, v: View?) = dialog.dismissDialog()
    }
}
