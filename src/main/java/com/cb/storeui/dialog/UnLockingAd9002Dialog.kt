/*
 * A prompt whose onConfirm plays a rewarded ad under placement "9002_unlock". Once the ad rewards
 * the user, the "unlock" reward is requested through AdPresenter and the dialog closes.
 */
package com.cb.storeui.dialog

import android.view.View
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import app.ui.click.ClickDispatcher
import app.dispatch.ActivityClickDispatcher

/** Pop-ups 9002 (20400): watch an ad to unlock the message. */
class UnLockingAd9002Dialog : StoreDialog() {

    override fun title() = R.string.store_unlock_title

    override fun messageRes() = R.string.store_watch_unlock_message

    override fun confirmText() = R.string.store_watch_ad

    /**
     * This value is also the ad placement, because watchAd passes paySource to both the reporter
     * and the ad.
     */
    override fun paySource() = "9002_unlock"

    override fun onConfirm() = watchAd("unlock")

    override fun confirmListener() = ClickDispatcher(this, 12)

    override fun closeListener() = ActivityClickDispatcher(this, 16)

    /**
     * Static handlers: onConfirmClick plays the ad and onCloseClick closes.
     */
    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: UnLockingAd9002Dialog, v: View?) = dialog.onConfirm()

        @JvmStatic
        fun onCloseClick(dialog: UnLockingAd9002Dialog, v: View?) = dialog.onClose()
    }
}
