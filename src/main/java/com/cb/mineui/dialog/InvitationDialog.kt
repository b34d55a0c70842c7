/*
 * Shows the mine_invite_rules text in the shared dialog_mine_message layout, with a separate
 * listener on each button: tag 14 on cancel and 13 on confirm. The two static methods,
 * onCloseClick and handleClick, do the same thing: dismiss the dialog.
 */
package com.cb.mineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import com.applovin.impl.a.a.b.a.d_2
import app.dispatch.ActivityClickDispatcher

/** The invitation rules; both buttons close it. */
class InvitationDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).setText(R.string.mine_invite_rules)
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener(ActivityClickDispatcher(this, 14))
        // Confirm carries no action beyond closing; the two buttons differ only in listener type
        // and tag.
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(d_2(this, 13))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: InvitationDialog, v: View?) = dialog.dismissDialog()

        @JvmStatic
        fun handleClick(dialog: InvitationDialog, v: View?) = dialog.dismissDialog()
    }
}
