package com.cb.storeui.pay

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cb.pay.PayClient
import com.cb.pay.PayWebBridge
import com.cb.pay.WebviewPayActivity
import com.cb.storeui.R
import app.dispatch.ActivityClickDispatcher

/**
 * The web checkout: the server's pay page with a back bar. The page's pay result goes to PayClient,
 * which reports it to the screen that started the payment.
 */
class NewWebPayActivity : WebviewPayActivity() {

    class PayBridge(activity: WebviewPayActivity) : PayWebBridge(activity)

    companion object {
        @JvmStatic
        fun start(context: Context, payUrl: String?) {
            val intent = Intent(context, NewWebPayActivity::class.java).putExtra("pay_url", payUrl)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun createJsBridge(): PayBridge = PayBridge(this)

    override fun createHeaderView(): View? {
        val header = View.inflate(this, R.layout.layout_web_pay_header, null)
        header.findViewById<TextView>(R.id.tv_pay_back)?.setOnClickListener(ActivityClickDispatcher(this, 17))
        return header
    }

    override fun onPayPageReady() {
    }

    override fun onPayStep(step: Int) {
        runOnUiThread { PayClient.instance.onWebPayStep(step) }
    }
}
