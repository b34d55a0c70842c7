/*
 * A prompt with no product list: onConfirm opens the VIP store route, tagged with source
 * "LikeMe9008Dialog" (the default paySource), then dismisses itself.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickRouter

/** Pop-up 9008: who liked the user is for VIP members; opens the VIP store. */
class LikeMe9008Dialog : StoreDialog() {

    override fun title() = R.string.store_like_me_title

    override fun messageRes() = R.string.store_like_me_message

    override fun confirmText() = R.string.store_become_vip

    override fun onConfirm() {
        openVipStore()
    }

    override fun confirmListener() = ClickRouter(this, 7)

    /**
     * onConfirmClick and onLikeMeClick do the same thing: both run onConfirm.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: LikeMe9008Dialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onLikeMeClick(dialog: LikeMe9008Dialog, v: View?) = dialog.onConfirm()
    }
}
