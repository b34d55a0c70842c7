/*
 * Shows the name, ID and birthday on the shared mine-page layout, taking each from UserSession,
 * except that a birthday held in this page wins over the stored one. showProfile runs at setup and
 * again in onResume, so a name changed in the editor page appears on return. birthday and
 * selectYear are public @JvmField fields, so code outside the class can set them. updateProfile
 * sends birthday through the account API and, on success, stores it in the session and redraws.
 */
package com.cb.mineui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseView
import app.network.RequestParams
import app.session.UserSession
import app.util.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.model.UserModel
import com.cb.mineui.R
import com.cb.mineui.dialog.GenderDialog
import dialog.DateSelectDialog
import java.util.Calendar
import com.applovin.impl.a.a.b.a.d_2
import app.dispatch.ActivityClickDispatcher
import app.ui.click.ClickDispatcher

/**
 * The user's own profile: name, ID and birthday. The birthday row opens the date picker, whose
 * choice (checked and formatted by its click listener) is saved with updateProfile(4); the name
 * opens the editor page.
 */
@Route(path = "/ugc/profile/activity")
class ProfileActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    @JvmField
    var selectYear = 0

    /**
     * Empty until set from outside the class; while it is empty, showProfile falls back to the
     * session's user_birthday.
     */
    @JvmField
    var birthday = ""

    /** The listener the birthday picker is given; currentYear bounds the year that can be chosen. */
    class BirthdayListener(@JvmField val activity: ProfileActivity, @JvmField val currentYear: Int) :
        DateSelectDialog.OnDateSelectListener

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_profile)
        toolBarBackLayout.setOnClickListener(ActivityClickDispatcher(this, 13))
        requireViewById<TextView>(R.id.tv_content).setOnClickListener(d_2(this, 11))
        requireViewById<Button>(R.id.btn_action).apply {
            visibility = View.VISIBLE
            setOnClickListener(ClickDispatcher(this@ProfileActivity, 8))
        }
        // Drawn here at setup and again in onResume.
        showProfile()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        showProfile()
    }

    private fun showProfile() {
        val session = UserSession.getInstance()
        requireViewById<TextView>(R.id.tv_content).text =
            getString(R.string.mine_profile_summary, session.getUserName(), session.getUserId())
        // ifEmpty picks the session value only while birthday is "". After a successful save, both
        // hold the same value.
        requireViewById<Button>(R.id.btn_action).text =
            getString(R.string.mine_birthday, birthday.ifEmpty { session.store.getString("user_birthday") })
    }

    /** Saves the changed profile field; type 4 is the birthday. */
    fun updateProfile(type: Int) {
        // Starts with no parameters, so any type other than 4 sends an empty request.
        val params = RequestParams()
        if (type == 4) {
            params.put(birthday, "birthday")
        }
        // A new UserModel per call, tied to this activity's lifecycle.
        val model = UserModel(lifecycle)
        // A null from updateProfile skips the request entirely, with no toast.
        model.accountApi.value.updateProfile(params.build())?.let {
            model.subscribeWithCallback(it, lifecycle, object : app.network.ResponseObserver<Any>(null) {
                override fun handleResponse(response: com.cb.http.BaseResponse<Any>?) {
                    if (response?.isSuccess == true) {
                        // Stores the current birthday field on any success, so a later visit with
                        // an empty field still shows it.
                        UserSession.getInstance().store.putString("user_birthday", birthday)
                        showProfile()
                    } else {
                        ToastUtil.show(0, response?.errorMsg)
                    }
                }

                override fun handleError(e: Throwable?) {
                    ToastUtil.show(R.string.str_failure)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: ProfileActivity, v: View?) = activity.finish()

        /** The birthday row: the date picker, bounded by this year. */
        @JvmStatic
        fun onViewClick(activity: ProfileActivity, v: View?) {
            DateSelectDialog().apply {
                // The current year is read at tap time and handed to the listener with this
                // activity.
                listener = BirthdayListener(activity, Calendar.getInstance().get(Calendar.YEAR))
            }.showDialog(activity, null)
        }

        /** The name row: the editor page. */
        @JvmStatic
        fun handleClick(activity: ProfileActivity, v: View?) =
            activity.startActivity(Intent(activity, EditProfileActivity::class.java))
    }
}
