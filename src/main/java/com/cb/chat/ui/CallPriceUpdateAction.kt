/*
 * Shows or hides the chat screen's call-price label from the given price data.
 */
package com.cb.chat.ui

import com.cb.chat.R
import com.library.common.ext.hide
import com.library.common.ext.show
import com.net.httpworker.entity.CallPriceData

internal class CallPriceUpdateAction(
    private val data: CallPriceData?,
    private val activity: ChattingActivity
) : Function0<Unit> {

    override fun invoke() {
        // A null result hides the label, the same as data with is_view false.
        if (data != null) {
            if (data.is_view) {
                activity.viewBinding?.callPriceTv?.show()
                // The price goes through toString into the call_price string resource.
                activity.viewBinding?.callPriceTv?.text =
                    activity.getString(R.string.call_price, data.call_price.toString())
            } else {
                activity.viewBinding?.callPriceTv?.hide()
            }
        } else {
            activity.viewBinding?.callPriceTv?.hide()
        }
    }
}
