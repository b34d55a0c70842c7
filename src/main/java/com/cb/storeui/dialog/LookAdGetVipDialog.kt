/*
 * A prompt whose onConfirm plays a rewarded ad under placement "8502_vip". When the ad rewards the
 * user, the "vip" reward is requested through AdPresenter and the dialog closes.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickDispatcher

/** Pop-up 8502: watch ads to earn VIP days. */
class LookAdGetVipDialog : StoreDialog() {

    override fun title() = R.string.store_watch_vip_title

    override fun messageRes() = R.string.store_watch_vip_message

    override fun confirmText() = R.string.store_watch_ad

    /**
     * This value also names the ad placement, because watchAd uses paySource for both the reporter
     * and the ad.
     */
    override fun paySource() = "8502_vip"

    override fun onConfirm() = watchAd("vip")

    override fun confirmListener() = ClickDispatcher(this, 5)

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: LookAdGetVipDialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun handleClick(dialog: LookAdGetVipDialog, v: View?) = dialog.onConfirm()
    }
}
