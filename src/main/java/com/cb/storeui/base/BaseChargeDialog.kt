/*
 * Base for store dialogs that buy a product. goRecharge makes this dialog the pay helper's
 * listener and asks the helper to pay; the helper's launchPayPayment callback starts the payment
 * client with this dialog as its result callback. A payment success triggers an order query whose
 * answer arrives in queryOrderResult, and that answer, like a failed order, a failed payment or a
 * cancel, ends in payFinish. The helper holds one listener shared by all callers, so onDestroy
 * clears it only if it still points to this dialog.
 */
package com.cb.storeui.base

import com.cb.base.dialog.BaseNewDialog
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.store.ProductPayHelper
import com.net.httpworker.entity.Product
import payment.PayResultCallback

/**
 * A store pop-up that sells packages: goRecharge buys one (order, payment, order check) and payFinish
 * tells the pop-up how it ended.
 */
abstract class BaseChargeDialog : BaseNewDialog(), ProductPayHelper.OnPayListener, PayResultCallback {

    /** Told which product the user chose, before the purchase starts. */
    fun interface ChargeListener {
        fun goCharge(product: Product)
    }

    var listener: ChargeListener? = null

    abstract fun reportCallLocation()

    abstract fun payFinish(isSuccess: Boolean)

    fun goRecharge(source: String?, product: Product) {
        ProductPayHelper.instance.onPayListener = this
        ProductPayHelper.instance.payProduct(source, null, product)
    }

    override fun launchPayPayment(pay: Pay) {
        // Without an attached activity the payment is not started, and no payFinish follows.
        val activity = activity ?: return
        PayClient.instance.startPayment(activity, pay, this)
    }

    override fun generatePayFailure() = payFinish(false)

    override fun queryOrderResult(isSuccess: Boolean, result: String?) = payFinish(isSuccess)

    override fun onPaySuccess(payType: Int, productId: String?, orderId: String?) {
        ProductPayHelper.instance.queryOrderResultBill(payType, 1, productId ?: "", orderId ?: "")
    }

    override fun onPayFail(payType: Int, errorCode: String?, message: String?) = payFinish(false)

    override fun onPayCancel(payType: Int, orderId: String?, message: String?) = payFinish(false)

    override fun onDestroy() {
        super.onDestroy()
        reportCallLocation()
        if (ProductPayHelper.instance.onPayListener === this) ProductPayHelper.instance.onPayListener = null
    }
}
