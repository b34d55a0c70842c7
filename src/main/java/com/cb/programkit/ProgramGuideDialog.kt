/*
 * Works like the call guide but shows the program_guide text: the dialog_mine_message cancel
 * button is hidden, the confirm button gets a click listener, and the static handleClick dismisses
 * the dialog passed to it. ProgramServiceImpl.showProgramGuideDialog decides when it appears.
 */
package com.cb.programkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import com.applovin.impl.a.a.b.a.d_2

/** A notice (program_guide); confirm closes it. */
class ProgramGuideDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.program_guide)
        view.requireViewById<View>(R.id.btn_cancel).visibility = View.GONE
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(d_2(this, 14))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(dialog: ProgramGuideDialog, v: View?) = dialog.dismissDialog()
    }
}
