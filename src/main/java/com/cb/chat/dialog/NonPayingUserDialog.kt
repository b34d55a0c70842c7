/*
 * Shows a centered dialog with cancel, confirm and close controls, whose clicks go through
 * dispatcher and listener objects built from this dialog and a small integer. The companion's
 * static handlers take the dialog as an explicit argument. Confirm runs the optional callback from
 * setConfirm and then dismisses, while cancel and dismiss only close the dialog.
 */
package com.cb.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.chat.databinding.DialogNonPayUserBinding
import app.dispatch.FragmentClickDispatcher
import app.dispatch.DialogFragmentClickDispatcher
import ui.listeners.DialogClickListener

class NonPayingUserDialog : BaseCenterDialog() {
    lateinit var dialogBinding: DialogNonPayUserBinding
    /**
     * Null until setConfirm is called; in that case confirming just closes the dialog.
     */
    private var confirm: ((v: View) -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        dialogBinding = DialogNonPayUserBinding.inflate(inflater)
        return dialogBinding.root
    }

    override fun parseBundle(bundle: Bundle?) {

    }

    override fun initView(view: View?) {
        dialogBinding.tvCancel.setOnClickListener(FragmentClickDispatcher(this, 0))

        dialogBinding.tvConfirm.setOnClickListener(DialogFragmentClickDispatcher(this, 0))

        dialogBinding.imgClose.setOnClickListener(DialogClickListener(this, 1))


    }

    override fun initData() {

    }

    fun setConfirm(confirm: ((v: View) -> Unit)?) {
        this.confirm = confirm
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: NonPayingUserDialog, v: View) {
            // The callback runs before the dismissal, while the dialog is still showing.
            dialog.confirm?.invoke(v)
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onCancelClick(dialog: NonPayingUserDialog, v: View?) = dialog.dismissDialog()

        @JvmStatic
        fun onDismissClick(dialog: NonPayingUserDialog, v: View?) = dialog.dismissDialog()
    }
}
