/*
 * Shows the shared mine-page layout with only a back area wired up. The companion's handleClick
 * finishes the activity, and initData loads nothing.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import com.applovin.impl.a.a.b.a.d_2

/** Task list page; nothing in the app opens it. */
class TaskListActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener(d_2(this, 12))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: TaskListActivity, v: View?) = activity.finish()
    }
}
