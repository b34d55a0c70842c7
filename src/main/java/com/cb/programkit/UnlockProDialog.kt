/*
 * A one-button notice with the program_unlock text over the shared dialog_mine_message layout. It
 * reads no bundle and loads no data.
 */
package com.cb.programkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import com.applovin.impl.adview.activity.b.h_2

/** A notice (program_unlock); confirm closes it. */
class UnlockProDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.program_unlock)
        // Cancel is hidden, so the layout shows a single confirm button.
        view.requireViewById<View>(R.id.btn_cancel).visibility = View.GONE
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(h_2(this, 9))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(dialog: UnlockProDialog, v: View?) = dialog.dismissDialog()
    }
}
