package com.cb.storeui.dialog

import android.view.View
import com.cb.router.provider.IN_CALLING
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import ui.listeners.ClickListener

/** Shown when a call's free time runs out (args channel, anchorId): top up to keep the call. */
class CallShelterDialog : StoreDialog() {

    override fun title() = R.string.store_shelter_title

    override fun messageRes() = R.string.store_shelter_message

    override fun confirmText() = R.string.store_top_up

    override fun onConfirm() {
        openCoinCharge(IN_CALLING)
    }

    override fun confirmListener() = ClickListener(this, 8)

    companion object {
        @JvmStatic
        fun onViewClick(dialog: CallShelterDialog, v: View?) = dialog.onConfirm()
    }
}
