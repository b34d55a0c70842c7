/*
 * A store dialog whose onConfirm sends a subscribe lock request for the anchor id in its
 * arguments. On a successful response it shows a toast, posts event 6227 on the default EventBus
 * and closes. An unsuccessful response shows the server's error text and leaves the dialog open,
 * and a network error shows the payment-failed string.
 */
package com.cb.storeui.dialog

import android.view.View
import app.event.EventMessage
import app.network.ResponseObserver
import app.util.ToastUtil
import com.cb.http.BaseResponse
import com.cb.http.repository.UserRepo
import com.cb.storeui.R
import com.cb.storeui.base.StoreDialog
import org.greenrobot.eventbus.EventBus
import app.dispatch.DialogFragmentClickDispatcher

/** Pop-up 8601: subscribe to an anchor's bundle (args anchorId, source); the server unlocks the anchor's album against the balance,
 * and her open profile reloads (event 6227). */
class AnchorSubscribeDialog : StoreDialog() {

    override fun title() = R.string.store_subscribe_title

    override fun messageRes() = R.string.store_subscribe_message

    override fun confirmText() = R.string.store_subscribe

    override fun paySource() = "anchor_profile_sub"

    override fun onConfirm() {
        // A missing anchorId argument reads as 0, and that 0 is sent in the request.
        UserRepo.setUserLock(lifecycle, args.getInt("anchorId"), "subscribe", object : ResponseObserver<Any>(null) {
            override fun handleResponse(t: BaseResponse<Any>?) {
                // Comparing with true treats a null response as a failure.
                if (t?.isSuccess == true) {
                    ToastUtil.show(R.string.store_subscribe_success)
                    EventBus.getDefault().post(EventMessage(6227))
                    dismissDialog()
                } else {
                    ToastUtil.show(0, t?.errorMsg)
                }
            }

            override fun handleError(t: Throwable?) = ToastUtil.show(R.string.store_pay_failed)
        })
    }

    override fun confirmListener() = DialogFragmentClickDispatcher(this, 12)

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: AnchorSubscribeDialog, v: View?) = dialog.onConfirm()
    }
}
