/*
 * Shows a one-button message dialog in the shared dialog_mine_message layout with the call_guide
 * text. initView fills and wires the layout, and the companion's static onConfirmClick closes
 * whichever dialog it is handed. The dialog needs no arguments or loaded data, so parseBundle and
 * initData stay empty.
 */
package com.cb.programkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import app.clicklistener.DialogClickDispatcher

/** A notice (call_guide); confirm closes it. */
class CallGuideDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.call_guide)
        // Hiding cancel leaves confirm as the only button in the shared layout.
        view.requireViewById<View>(R.id.btn_cancel).visibility = View.GONE
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(DialogClickDispatcher(this, 11))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: CallGuideDialog, v: View?) = dialog.dismissDialog()
    }
}
