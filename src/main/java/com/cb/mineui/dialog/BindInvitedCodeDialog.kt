/*
 * Centre dialog on the shared dialog_mine_message layout: it sets the bind-code prompt and reveals
 * the et_input field, which no other dialog here touches. Both buttons get a DialogClickListener
 * with tag 8, and the static onViewClick only dismisses the dialog.
 */
package com.cb.mineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import ui.listeners.DialogClickListener

/** Field for the code of the friend who invited the user; both buttons close it. */
class BindInvitedCodeDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        // view!! throws if initView receives null, and requireViewById throws if the layout lacks
        // the ID.
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.mine_bind_code)
        view.requireViewById<EditText>(R.id.et_input).visibility = View.VISIBLE
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener(DialogClickListener(this, 8))
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(DialogClickListener(this, 8))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: BindInvitedCodeDialog, v: View?) = dialog.dismissDialog()
    }
}
