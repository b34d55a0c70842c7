package com.cb.yx

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import app.clicklistener.DialogClickDispatcher

/** Web page of the yx module: loads the extra "url" below the tool bar. */
class YxWebActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener(DialogClickDispatcher(this, 17))
        val webView = WebView(this)
        (toolbar.parent as LinearLayout).addView(webView, LinearLayout.LayoutParams(-1, -1))
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: YxWebActivity, v: View?) = activity.finish()
    }
}
