/*
 * Reuses the mine-page layout, showing its input and button, with the input prefilled from the
 * session's user name. The save handler trims the text, rejects an empty result with a toast, and
 * sends the name through the account API's updateProfile. A successful reply writes the name to
 * UserSession and closes the page. A failure shows the server's message or a generic failure
 * string, and the page stays open.
 */
package com.cb.mineui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.base.BaseView
import app.network.RequestParams
import app.network.ResponseObserver
import app.session.UserSession
import app.util.ToastUtil
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.UserModel
import com.cb.mineui.R
import com.applovin.impl.adview.activity.b.h_2

/** Edits the nickname; an empty name is refused, a saved one goes to the session and closes the page. */
class EditProfileActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {

    override fun getLayoutResId(): Int = R.layout.activity_mine_page

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_profile)
        requireViewById<EditText>(R.id.et_input).apply {
            visibility = View.VISIBLE
            setText(UserSession.getInstance().getUserName())
        }
        requireViewById<Button>(R.id.btn_action).apply {
            visibility = View.VISIBLE
            setText(R.string.str_save)
            setOnClickListener(h_2(this@EditProfileActivity, 7))
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: EditProfileActivity, v: View?) {
            // Trimmed before the check, so a name of only spaces counts as empty; for example, "
            // Ann " is sent as "Ann".
            val name = activity.requireViewById<EditText>(R.id.et_input).text.toString().trim()
            if (name.isEmpty()) {
                ToastUtil.show(R.string.mine_name_empty)
                return
            }
            // A new UserModel is made for each save, tied to the activity's lifecycle.
            val model = UserModel(activity.lifecycle)
            // If updateProfile returns null, no request is made and the tap has no visible effect.
            model.accountApi.value.updateProfile(RequestParams().put(name, "nickname").build())?.let {
                model.subscribeWithCallback(it, activity.lifecycle, object : ResponseObserver<Any>(null) {
                    override fun handleResponse(response: BaseResponse<Any>?) {
                        if (response?.isSuccess == true) {
                            // Stores the trimmed name captured before the request, not the field's
                            // text at reply time.
                            UserSession.set(UserSession.KEY_USER_NAME, name)
                            activity.finish()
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
    }
}
