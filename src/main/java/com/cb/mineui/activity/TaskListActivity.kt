package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R

/** Task list page; nothing in the app opens it. */
class TaskListActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener { handleClick(this, it) }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: TaskListActivity, v: View?) = activity.finish()
    }
}
