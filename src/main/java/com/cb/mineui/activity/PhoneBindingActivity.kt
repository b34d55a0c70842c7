/*
 * Shows the mine-page layout's input field and a confirm button, but no number is read or sent
 * anywhere. Both companion handlers only call finish, so back and confirm end the page the same
 * way. No title is set, unlike the other pages that share this layout.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.mineui.R
import app.dispatch.FragmentClickDispatcher
import app.dispatch.DialogFragmentClickDispatcher

/** Phone binding page: a phone-number field; nothing in the app opens it. */
class PhoneBindingActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    /**
     * Only visibility and labels change here; initData loads nothing either.
     */
    override fun initView(savedInstanceState: Bundle?) {
        toolBarBackLayout.setOnClickListener(FragmentClickDispatcher(this, 7))
        requireViewById<EditText>(R.id.et_input).visibility = View.VISIBLE
        requireViewById<Button>(R.id.btn_action).apply {
            visibility = View.VISIBLE
            setText(R.string.str_confirm)
            setOnClickListener(DialogFragmentClickDispatcher(this@PhoneBindingActivity, 10))
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: PhoneBindingActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onConfirmClick(activity: PhoneBindingActivity, v: View?) = activity.finish()
    }
}
