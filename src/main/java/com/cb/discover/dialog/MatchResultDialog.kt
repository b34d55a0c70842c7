/*
 * Inflates dialog_match_result, fills its message from the bundle and wires the cancel view.
 * onCancelClick closes the dialog and only then runs onCancel, if one was set.
 */
package com.cb.discover.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.discover.R
import app.dispatch.FragmentClickDispatcher

/**
 * Tells the user a match search found no one (argument "message"); cancel closes it and then runs
 * onCancel.
 */
class MatchResultDialog : BaseCenterDialog() {
    private var message: String? = null
    var onCancel: (() -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_match_result, parent, false)

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves message null.
        message = bundle?.getString("message")
    }

    override fun initView(view: View?) {
        // With no view there is nothing to wire, so setup stops here.
        view ?: return
        // A null or empty message keeps whatever text the layout gives tv_message.
        if (!message.isNullOrEmpty()) view.requireViewById<TextView>(R.id.tv_message).text = message
        view.requireViewById<View>(R.id.tv_cancel).setOnClickListener(FragmentClickDispatcher(this, 3))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onCancelClick(dialog: MatchResultDialog, view: View) {
            dialog.dismissDialog()
            dialog.onCancel?.invoke()
        }
    }
}
