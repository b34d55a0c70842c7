/*
 * A VIP prompt with no product list: onConfirm routes to the VIP store with source
 * "UnLockingPrivateImg9014Dialog" and dismisses itself. It uses the same title and message strings
 * as PrivateMediaDialog.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import com.applovin.impl.adview.activity.b.h_2

/** Pop-ups 9014, 9015: private photos are for VIP members; opens the VIP store. */
class UnLockingPrivateImg9014Dialog : StoreDialog() {

    override fun title() = R.string.store_private_media_title

    override fun messageRes() = R.string.store_private_media_message

    override fun confirmText() = R.string.store_become_vip

    override fun onConfirm() {
        openVipStore()
    }

    override fun confirmListener() = h_2(this, 12)

    /**
     * handleClick takes the dialog and runs onConfirm.
     */
    companion object {
        @JvmStatic
        fun handleClick(dialog: UnLockingPrivateImg9014Dialog, v: View?) = dialog.onConfirm()
    }
}
