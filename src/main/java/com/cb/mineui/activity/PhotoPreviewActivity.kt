/*
 * Puts the url extra into the layout's text view as plain text; no image is loaded. Both companion
 * handlers call finish, so closing and tapping the text end the page the same way.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import ui.listeners.ClickDispatcher
import com.applovin.impl.a.a.b_2

/** Photo preview page (extra "url"); nothing in the app opens it. */
class PhotoPreviewActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener(ClickDispatcher(this, 13))
        requireViewById<TextView>(R.id.tv_content).apply {
            // getStringExtra returns null when the extra is absent, and the text view then shows
            // nothing.
            text = intent.getStringExtra("url")
            setOnClickListener(b_2(this@PhotoPreviewActivity, 10))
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
