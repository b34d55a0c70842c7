package com.cb.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.chat.R

/**
 * A question with Cancel and Confirm, the form the chat's confirmation dialogs share: Confirm runs
 * the action given with [setConfirm], then the dialog closes.
 */
abstract class ChatConfirmDialog(private val message: Int) : BaseCenterDialog() {
    private var confirm: (() -> Unit)? = null

    fun setConfirm(action: () -> Unit) {
        confirm = action
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_chat_confirm, container, false)

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        view ?: return
        view.requireViewById<TextView>(R.id.tv_chat_confirm_message).setText(message)
        view.requireViewById<View>(R.id.tv_chat_confirm_cancel).setOnClickListener(cancelListener())
        view.requireViewById<View>(R.id.tv_chat_confirm_ok).setOnClickListener(confirmListener())
    }

    /** Cancel's and Confirm's listeners: each dialog hands its merged click dispatcher's kinds. */
    protected open fun cancelListener() = View.OnClickListener { dismissDialog() }

    protected open fun confirmListener() = View.OnClickListener { confirm() }

    override fun initData() {}

    fun confirm() {
        confirm?.invoke()
        dismissDialog()
    }
}
