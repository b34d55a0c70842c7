/*
 * Hosts the stranger conversation list in a plain screen with a back button and a titled toolbar.
 * It loads no data itself and leaves the list to StrangerConversationFragment.
 */
package com.cb.chat.ui

import android.os.Bundle
import android.view.View
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.chat.R
import com.cb.chat.databinding.ActivityStrangerConversationBinding
import app.base.BaseView
import app.ui.click.ClickRouter

class StrangerConversationActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    private lateinit var binding: ActivityStrangerConversationBinding

    override fun getLayoutResId(): Int = R.layout.activity_stranger_conversation

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, StrangerConversationFragment())
                .commit()
        }

        toolBarBackImage.setOnClickListener(ClickRouter(this, 1))
        toolBarTitle.setText(getString(com.cb.chat.R.string.new_greetings))
    }

    override fun initViewBinding(view: View?) {
        super.initViewBinding(view)
        // Keeps the base class's binding work, then binds this layout's own views.
        binding = ActivityStrangerConversationBinding.bind(view!!)
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: StrangerConversationActivity, v: View?) = activity.finish()
    }
}
