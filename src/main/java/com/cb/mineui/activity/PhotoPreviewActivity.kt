package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R

/** Photo preview page (extra "url"); nothing in the app opens it. */
class PhotoPreviewActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener { onCloseClick(this, it) }
        requireViewById<TextView>(R.id.tv_content).apply {
            text = intent.getStringExtra("url")
            setOnClickListener { handleClick(this@PhotoPreviewActivity, it) }
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onCloseClick(activity: PhotoPreviewActivity, v: View?) = activity.finish()

        @JvmStatic
        fun handleClick(activity: PhotoPreviewActivity, v: View?) = activity.finish()
    }
}
