/*
 * Fills the shared mine-page layout with the About title and one line made from the app name and
 * the installed version name. The version name is read from PackageManager when the view is set
 * up. The companion's onBackClick finishes the activity.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import app.dispatch.ActivityClickDispatcher

/** About: the app's name and version. */
@Route(path = "/mine/about/activity")
class AboutActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_about)
        toolBarBackLayout.setOnClickListener(ActivityClickDispatcher(this, 12))
        // Reads the app's own package info. A null versionName would be formatted into the line as
        // the text null.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        requireViewById<TextView>(R.id.tv_content).text = getString(R.string.mine_about_version, getString(R.string.app_name), version)
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: AboutActivity, v: View?) = activity.finish()
    }
}
