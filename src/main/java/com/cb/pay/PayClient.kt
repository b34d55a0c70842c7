package com.cb.pay

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.cb.storeui.pay.NewWebPayActivity
import payment.PayResultCallback

/**
 * Starts a payment and reports its outcome to the screen's PayResultCallback: Google Play purchases
 * through the billing client, web orders on the web checkout page.
 */
class PayClient private constructor() {

    companion object {
        @JvmStatic
        val instance: PayClient by lazy { PayClient() }
    }

    private var pay: Pay? = null
    private var callback: PayResultCallback? = null

    /** The Play purchase token of the last Google payment; the server checks it with the order. */
    var purchaseToken: String? = null
        private set

    fun startPayment(activity: Activity, pay: Pay, callback: PayResultCallback) {
        this.pay = pay
        this.callback = callback
        if (pay.payType == Pay.PAY_WEB) {
            NewWebPayActivity.start(activity, pay.payUrl)
            return
        }
        val listener = PurchasesUpdatedListener { result, purchases ->
            when {
                result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {
                    purchaseToken = purchases[0].purchaseToken
                    callback.onPaySuccess(pay.payType, pay.productId, pay.orderId)
                }
                result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                    callback.onPayCancel(pay.payType, pay.orderId, result.debugMessage)
                else -> callback.onPayFail(pay.payType, result.responseCode.toString(), result.debugMessage)
            }
        }
        val client = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val params = BillingFlowParams.newBuilder()
                    .setObfuscatedProfileId(pay.productId)
                    .setObfuscatedAccountId(pay.orderId)
                    .build()
                client.launchBillingFlow(activity, params)
            }

            override fun onBillingServiceDisconnected() {
                callback.onPayFail(pay.payType, "disconnected", null)
            }
        })
    }

    /** The web checkout page's pay step: 1 paid, 0 left unpaid, anything else failed. */
    fun onWebPayStep(step: Int) {
        val p = pay ?: return
        val cb = callback ?: return
        when (step) {
            1 -> cb.onPaySuccess(p.payType, p.productId, p.orderId)
            0 -> cb.onPayCancel(p.payType, p.orderId, null)
            else -> cb.onPayFail(p.payType, step.toString(), null)
        }
    }

    /** Results of payments started for an activity result; Play and web payments report through their listeners. */
    fun processPayResult(requestCode: Int, data: Intent?) {
    }

    fun queryPayResult(requestCode: Int, data: Intent?) {
    }
}
