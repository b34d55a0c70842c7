/*
 * A prompt with no product list: onConfirm routes to the level screen using the dialog's context,
 * then dismisses itself. The close action keeps the base dismissal.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import router.RouterHolder
import ui.listeners.ClickListener

/** Pop-up 9013: the user's level is too low for this; opens the level page. */
class Level9013Dialog : StoreDialog() {

    override fun title() = R.string.store_level_title

    override fun messageRes() = R.string.store_level_message

    override fun confirmText() = R.string.store_my_level

    override fun onConfirm() {
        RouterHolder.build("/mine/level/activity").navigation(context)
        dismissDialog()
    }

    override fun confirmListener() = ClickListener(this, 9)

    /**
     * onViewClick takes the dialog and runs onConfirm.
     */
    companion object {
        @JvmStatic
        fun onViewClick(dialog: Level9013Dialog, v: View?) = dialog.onConfirm()
    }
}
