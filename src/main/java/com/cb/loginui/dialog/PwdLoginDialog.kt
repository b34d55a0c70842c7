/*
 * Inflates the ID/password form with a width rate of 0.85. The login button goes to
 * LoginOrContactClickListener along with the error label, both fields and the dialog. onLoginClick
 * hides the error and calls pwdLogin on the LoginPresenter scoped to the host activity. The screen
 * then reports results back through showError.
 */
package com.cb.loginui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.clicklistener.LoginOrContactClickListener
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cb.base.dialog.BaseCenterDialog
import com.cb.login.LoginPresenter
import com.cb.loginui.R

/**
 * ID and password login over the login screen. The login runs in the screen's LoginPresenter, whose
 * results the screen shows here through showError.
 */
class PwdLoginDialog : BaseCenterDialog() {
    /**
     * Set in initView so showError can reach the label later; while it is null, showError does
     * nothing.
     */
    private var tvError: TextView? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_pwd_login, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view ?: return
        val tvError = view.requireViewById<TextView>(R.id.tv_error).also { this.tvError = it }
        val etUserId = view.requireViewById<EditText>(R.id.et_user_id)
        val etPassword = view.requireViewById<EditText>(R.id.et_password)
        view.requireViewById<View>(R.id.tv_login).setOnClickListener(LoginOrContactClickListener(tvError, etUserId, etPassword, this))
    }

    override fun initData() {
    }

    override fun setDialogWidthRate(): Float = 0.85f

    fun showError(text: CharSequence) {
        tvError?.text = text
        tvError?.visibility = View.VISIBLE
    }

    companion object {
        /** Closes the dialog (h_2 kind 6). */
        @JvmStatic
        fun handleClick(dialog: PwdLoginDialog, v: View?) = dialog.dismissDialog()

        @JvmStatic
        fun onLoginClick(textView: TextView, userId: EditText, password: EditText, dialog: PwdLoginDialog, v: View?) {
            // Any earlier error is hidden before the new attempt.
            textView.visibility = View.GONE
            // The user ID is trimmed but the password is sent as typed, so spaces in it count.
            ViewModelProvider(dialog.requireActivity())[LoginPresenter::class.java]
                .pwdLogin(userId.text.toString().trim(), password.text.toString())
        }
    }
}
