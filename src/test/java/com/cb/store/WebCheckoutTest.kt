/*
 * Checks the web payment route. PayClient.startPayment with a PAY_WEB order must start
 * NewWebPayActivity carrying the order's pay URL, and a result reported through that page's JS
 * bridge must reach the callback passed to startPayment. The callback records each outcome as a
 * string, so a single list comparison checks both which callback ran and with which order id.
 */
package com.cb.store

import android.app.Activity
import android.content.Intent
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.storeui.pay.NewWebPayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import payment.PayResultCallback

/** P5: a web order opens the checkout page, whose pay result reaches the payer. */
@RunWith(RobolectricTestRunner::class)
class WebCheckoutTest {
    private val outcomes = mutableListOf<String>()
    private val callback = object : PayResultCallback {
        override fun onPaySuccess(payType: Int, productId: String?, orderId: String?) { outcomes += "paid $orderId" }
        override fun onPayFail(payType: Int, errorCode: String?, message: String?) { outcomes += "failed $errorCode" }
        override fun onPayCancel(payType: Int, orderId: String?, message: String?) { outcomes += "cancelled $orderId" }
    }

    @Test
    fun webPageReportsPaidToThePayer() {
        val payer = Robolectric.buildActivity(Activity::class.java).setup().get()
        PayClient.instance.startPayment(payer, Pay(Pay.PAY_WEB, "2", "o-7", "https://pay.example/o-7"), callback)
        val started = shadowOf(payer).nextStartedActivity
        assertEquals(NewWebPayActivity::class.java.name, started.component?.className)
        assertEquals("https://pay.example/o-7", started.getStringExtra("pay_url"))

        // The page is built from a copy of the intent the payer started, as the system would
        // launch it.
        val page = Robolectric.buildActivity(NewWebPayActivity::class.java, Intent(started)).setup().get()
        page.createJsBridge().onPayResult("{\"result\":1}")
        // Polls for up to 5 seconds, sleeping 20 ms and idling the main looper each round, because
        // the result can arrive on another thread before it is posted back. The loop stops at the
        // first recorded outcome, so a result of 1 must produce exactly "paid o-7".
        val until = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("paid o-7"), outcomes)
    }
}
