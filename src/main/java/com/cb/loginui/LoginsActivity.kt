/*
 * The launch and login screen. With a saved session it routes to the main screen and finishes.
 * Otherwise its buttons start Google, Facebook and ID/password login in LoginPresenter, and the
 * presenter's LiveData drive the rest. A logged-in user is saved, IM login starts, the password
 * dialog closes and the preferred language is requested. Error codes and messages appear in the
 * dialog when it is shown, else as a toast. Google sign-in comes back through onActivityResult.
 */
package com.cb.loginui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.login.LoginPresenter
import com.cb.loginui.dialog.PwdLoginDialog
import com.cb.mineui.activity.FavLanguageActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.net.httpworker.entity.UserData
import app.base.BaseView
import app.session.UserSession
import router.RouterHolder
import app.dispatch.ActivityClickDispatcher
import app.ui.click.ClickDispatcher

/**
 * The launcher and login screen. With a saved session it goes straight on to the main screen;
 * otherwise it offers Google, Facebook and ID/password login, all through LoginPresenter.
 */
@Route(path = "/login/activity")
class LoginsActivity : BaseActivity<LoginPresenter, BaseView>() {

    /**
     * Created lazily and kept for the activity's life, so showError checks whether this same
     * instance is currently added.
     */
    private val pwdLoginDialog by lazy { PwdLoginDialog() }

    override fun getLayoutResId(): Int = R.layout.activity_logins

    override fun createPresenter(): LoginPresenter = initPresenter(LoginPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        // With the early return no listeners are wired and no LiveData is observed by this method,
        // so the screen only navigates and finishes.
        if (UserSession.isLogin()) {
            RouterHolder.getInstance().build("/main/activity").navigation(this)
            finish()
            return
        }
        requireViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickDispatcher(this, 10))
        requireViewById<View>(R.id.tv_google_login).setOnClickListener { presenter.googleLogin(this) }
        requireViewById<View>(R.id.tv_facebook_login).setOnClickListener { presenter.facebookLogin(this) }
        requireViewById<View>(R.id.tv_pwd_login).setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun initData() {
        // The user is saved first, before IM login starts and before the preferred language is
        // requested.
        presenter.loginLiveData.observe(this) { user ->
            UserData.saveUser(user)
            com.cb.im.IMAppInitializer.loginIM()
            pwdLoginDialog.dismissDialog()
            presenter.getFavLogIn()
        }
        // No preferred chat language yet: the language screen opens in its registration mode.
        presenter.favLanguageLiveData.observe(this) { token ->
            FavLanguageActivity.startThisByRegister(
                this, UserSession.getLoginType(), UserSession.getToken(), ArrayList(token.favLanguage?.list ?: emptyList())
            )
        }
        // Code "7000" gets its own message; any other code shows the generic ID error.
        presenter.loginErrorCodeLiveData.observe(this) { code ->
            showError(getString(if (code == "7000") R.string.login_error_7000 else R.string.login_error_id))
        }
        // A null or empty server message falls back to the generic login-failed text.
        presenter.loginErrorMsgLiveData.observe(this) { msg ->
            showError(if (msg.isNullOrEmpty()) getString(R.string.login_failed) else msg)
        }
    }

    /**
     * While the password dialog is attached, errors appear in its label next to the fields;
     * otherwise a short toast shows them.
     */
    private fun showError(text: String) {
        if (pwdLoginDialog.isAdded) {
            pwdLoginDialog.showError(text)
        } else {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9001 is the request code LoginPresenter.googleLogin starts the sign-in with.
        if (requestCode != 9001) return
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled. A success
            // that carries no ID token is also treated as a failure below.
            val token = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)?.idToken
            if (token.isNullOrEmpty()) {
                showError(getString(R.string.login_failed))
            } else {
                presenter.socialLogin(this, token, 1)
            }
        } catch (e: ApiException) {
            showError(getString(R.string.login_failed))
        }
    }

    companion object {
        @JvmStatic
        fun onLoginClick(activity: LoginsActivity, v: View?) {
            activity.pwdLoginDialog.showDialog(activity, null)
        }

        @JvmStatic
        fun onBackClick(activity: LoginsActivity, v: View?) {
            activity.finish()
        }
    }
}
