package com.cb.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.click.ClickDispatcher
import com.cb.base.dialog.BaseCenterDialog
import app.dispatch.ActivityClickDispatcher

/** A new version is out: "content" (argument) tells what changed; Update opens the app's store page. */
class UpgradeDialog : BaseCenterDialog() {
    private var content: String? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_upgrade, container, false)

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves content null, so the label shows no text.
        content = bundle?.getString("content")
    }

    override fun initView(view: View?) {
        view ?: return
        view.requireViewById<TextView>(R.id.tv_upgrade_content).text = content
        view.requireViewById<View>(R.id.tv_upgrade).setOnClickListener(ClickDispatcher(this, 7))
        view.requireViewById<View>(R.id.iv_upgrade_close).setOnClickListener(ActivityClickDispatcher(this, 11))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onUpgradeClick(dialog: UpgradeDialog, v: View?) {
            val context = dialog.requireContext()
            try {
                // The URI is built from this app's package name, so it always points at this app's
                // own store page.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open the store page; just close the dialog.
            }
            // Runs after the try, so the dialog closes both when the store opened and when no app
            // could handle the link.
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onCloseClick(dialog: UpgradeDialog, v: View?) = dialog.dismissDialog()
    }
}
