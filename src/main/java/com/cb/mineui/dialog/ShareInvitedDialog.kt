/*
 * Shows the user's invite code, the UserSession user ID formatted into mine_invite_code, on the
 * shared dialog_mine_message layout. Cancel closes it. The static handleClick builds the share
 * text, opens the system share chooser and then dismisses.
 */
package com.cb.mineui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.UserSession
import com.cb.base.dialog.BaseCenterDialog
import com.cb.mineui.R
import config.AppConfig
import com.applovin.impl.adview.activity.b.h_2

/** Shares the invitation: confirm sends the share link with the user's code to a chooser. */
class ShareInvitedDialog : BaseCenterDialog() {

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_mine_message, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view!!.requireViewById<TextView>(R.id.tv_message).text =
            getString(R.string.mine_invite_code, UserSession.getInstance().getUserId())
        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener { dismissDialog() }
        view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(h_2(this, 8))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(dialog: ShareInvitedDialog, v: View?) {
            // The ID is appended directly to AppConfig.shareLinkUrl with no separator, so a prefix
            // "P" and ID "42" give "P42".
            val text = AppConfig.shareLinkUrl + UserSession.getInstance().getUserId()
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // createChooser has the system list the apps that accept ACTION_SEND of text/plain,
            // under the title "Share To".
            dialog.startActivity(Intent.createChooser(send, "Share To"))
            dialog.dismissDialog()
        }
    }
}
