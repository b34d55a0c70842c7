package com.cb.yx

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import com.applovin.impl.a.a.b_2
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.mediation.debugger.ui.a.l

/** Game list page of the yx module (extra "url" = the game to open); nothing in the app opens it. */
class YxListActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener(b_2(this, 15))
        requireViewById<TextView>(R.id.tv_content).setOnClickListener(m_2(this, 15))
        requireViewById<Button>(R.id.btn_action).setOnClickListener(l(this, 17))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: YxListActivity, v: View?) = activity.finish()

        /** A game opens in the yx web page. */
        @JvmStatic
        fun onItemClick(activity: YxListActivity, v: View?) = activity.startActivity(
            Intent(activity, YxWebActivity::class.java).putExtra("url", activity.intent.getStringExtra("url"))
        )

        @JvmStatic
        fun onViewClick(activity: YxListActivity, v: View?) = activity.finish()
    }
}
