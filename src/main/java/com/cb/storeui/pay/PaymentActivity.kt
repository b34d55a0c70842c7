/*
 * Lets the user pick a way to pay for one package before ordering it. start serialises the package
 * and the payment list into JSON extras. onCreate parses them back, shows the package line, lists
 * the payments with the first one preselected, and records later taps in payment. The pay button's
 * static handler passes source, payment and package to ProductPayHelper.payProduct and then
 * finishes the screen.
 */
package com.cb.storeui.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.store.ProductPayHelper
import com.cb.storeui.R
import com.cb.storeui.adapter.NormalPaymentAdapter
import com.google.gson.reflect.TypeToken
import com.library.common.tool.GsonUtils
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import app.ui.click.ClickDispatcher

/**
 * Chooses how to pay for a package: the package, the ways to pay (the first chosen), and a pay
 * button that orders it through ProductPayHelper; the screen that opened this one pays the order.
 */
class PaymentActivity : AppCompatActivity() {

    /**
     * Parsed from the "product" extra; if that parse yields null it stays null, and the pay button
     * then does nothing.
     */
    private var product: Product? = null
    /**
     * Starts as the first listed payment, which is null for an empty or unparsed list, and then
     * follows each tap in the list.
     */
    private var payment: Payment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        product = GsonUtils.fromJson(intent.getStringExtra("product"), Product::class.java) as Product?
        val payments = GsonUtils.fromJson(intent.getStringExtra("payments"), object : TypeToken<List<Payment>>() {}.type) as List<Payment>?
        payment = payments?.firstOrNull()
        // Puts two spaces after the name and one between unit and price: name "Gold", unit "30
        // days" and price "9.99" show "Gold  30 days 9.99". A null product sets null text.
        requireViewById<TextView>(R.id.tv_product).text = product?.let { "${it.name}  ${it.display_unit} ${it.display_price}" }
        val adapter = NormalPaymentAdapter(this)
        adapter.addAll(payments ?: emptyList())
        adapter.setOnItemClickListener { _, item -> payment = item }
        requireViewById<RecyclerView>(R.id.rv_payment).apply {
            layoutManager = LinearLayoutManager(this@PaymentActivity)
            this.adapter = adapter
        }
        requireViewById<View>(R.id.btn_pay).setOnClickListener(ClickDispatcher(this, 13))
    }

    companion object {
        @JvmStatic
        fun start(context: Context, product: Product, payments: ArrayList<Payment>, requestCode: Int, isShowPayOrder: Boolean, source: String?) {
            val intent = Intent(context, PaymentActivity::class.java)
                .putExtra("product", GsonUtils.toJson(product))
                .putExtra("payments", GsonUtils.toJson(payments))
                .putExtra("isShowPayOrder", isShowPayOrder)
                .putExtra("source", source)
            // From an Activity the chooser is started for a result under requestCode; from any
            // other context it needs a new task, and no result can come back.
            if (context is Activity) context.startActivityForResult(intent, requestCode) else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** The pay button: orders the package with the chosen way to pay and closes the chooser. */
        @JvmStatic
        fun onViewClick(activity: PaymentActivity, v: View?) {
            val product = activity.product ?: return
            // payment can still be null here if the list was empty.
            ProductPayHelper.instance.payProduct(activity.intent.getStringExtra("source"), activity.payment, product)
            activity.finish()
        }
    }
}
