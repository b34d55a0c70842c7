package com.cb.mineui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseView
import app.session.UserSession
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import com.cb.mineui.dialog.BindInvitedCodeDialog
import com.cb.mineui.dialog.InvitationDialog
import com.cb.mineui.dialog.ShareInvitedDialog
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.mediation.debugger.ui.a.l
import app.clicklistener.DialogClickDispatcher

/**
 * Invite friends: the user's invitation code (the user ID) and the way to the points exchange
 * centre, where invitation points become coins.
 */
class InvitedActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_invite)
        toolBarBackLayout.setOnClickListener(DialogClickDispatcher(this, 9))
        val content = requireViewById<TextView>(R.id.tv_content)
        content.text = getString(R.string.mine_invite_code, UserSession.getInstance().getUserId())
        content.setOnClickListener(d_2(this, 10))
        requireViewById<Button>(R.id.btn_action).apply {
            visibility = View.VISIBLE
            setText(R.string.str_exchange_title)
            setOnClickListener(l(this@InvitedActivity, 10))
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: InvitedActivity, v: View?) = activity.finish()

        /** Opens the points exchange centre. */
        @JvmStatic
        fun onButtonClick(activity: InvitedActivity, v: View?) =
            activity.startActivity(Intent(activity, ExchangeActivity::class.java))

        /** The invitation code: shares it. */
        @JvmStatic
        fun onViewClick(activity: InvitedActivity, v: View?) = ShareInvitedDialog().showDialog(activity, null)

        /** Binds the code of the friend who invited the user. */
        @JvmStatic
        fun onItemClick(activity: InvitedActivity, v: View?) = BindInvitedCodeDialog().showDialog(activity, null)

        /** Explains the invitation rules. */
        @JvmStatic
        fun handleClick(activity: InvitedActivity, v: View?) = InvitationDialog().showDialog(activity, null)
    }
}
