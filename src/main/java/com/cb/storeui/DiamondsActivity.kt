/*
 * Coin store screen. Payment methods load once in initData, while the product list and the balance
 * reload on every onResume and again when the 9001 event arrives. Tapping a product makes this
 * activity ProductPayHelper's listener and orders it with the chosen payment. The helper answers
 * through launchPayPayment; PayClient reports back through the PayResultCallback methods; a
 * successful payment is checked with the server before the result dialog shows and the balance
 * reloads. onDestroy releases the shared listener only if this activity still holds it.
 */
package com.cb.storeui

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.EventMessage
import app.util.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.store.DiamondsPresenter
import com.cb.store.ProductPayHelper
import com.cb.storeui.adapter.ExtraProductAdapter
import com.cb.storeui.adapter.NormalDiamondsAdapter
import com.cb.storeui.adapter.NormalPaymentAdapter
import com.cb.storeui.dialog.PayResultDialog
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PayResultCallback
import shop.DiamondsView

/**
 * The coin store ("/store/diamonds/activity", extras source and pop_code): the balance, the coin
 * packages (offers on top), the ways to pay; a tap on a package buys it with the chosen way.
 */
@Route(path = "/store/diamonds/activity")
class DiamondsActivity : BaseActivity<DiamondsPresenter, DiamondsView>(), DiamondsView,
    ProductPayHelper.OnPayListener, PayResultCallback {

    private lateinit var balanceView: TextView
    private lateinit var extraAdapter: ExtraProductAdapter
    private lateinit var normalAdapter: NormalDiamondsAdapter
    private lateinit var paymentAdapter: NormalPaymentAdapter
    /**
     * The chosen way to pay: the first entry once the list arrives, then whichever row the user
     * taps. While it is null, payProduct sends an empty pay_way.
     */
    private var payment: Payment? = null

    override fun getLayoutResId() = R.layout.activity_diamonds

    override fun createPresenter(): DiamondsPresenter = initPresenter(DiamondsPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.store_coin_store)
        isNeedEventBus = true
        balanceView = requireViewById(R.id.tv_balance)
        extraAdapter = ExtraProductAdapter(this)
        normalAdapter = NormalDiamondsAdapter(this)
        paymentAdapter = NormalPaymentAdapter(this)
        list(R.id.rv_extra, GridLayoutManager(this, 2), extraAdapter)
        list(R.id.rv_diamonds, LinearLayoutManager(this), normalAdapter)
        list(R.id.rv_payment, LinearLayoutManager(this), paymentAdapter)
        extraAdapter.setOnItemClickListener { _, product -> buy(product) }
        normalAdapter.setOnItemClickListener { _, product -> buy(product) }
        paymentAdapter.setOnItemClickListener { _, item -> payment = item }
    }

    /**
     * Wires one RecyclerView; requireViewById throws if the layout lacks the id.
     */
    private fun list(id: Int, manager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        val view = requireViewById<RecyclerView>(id)
        view.layoutManager = manager
        view.adapter = adapter
    }

    override fun initData() {
        presenter?.getPayment()
    }

    override fun onResume() {
        super.onResume()
        presenter?.getDiamondsList()
        presenter?.getDiamondsNum(this)
    }

    override fun onDiamondsList(diamondList: List<Product>?, vipList: List<Product>?) {
        // A null list leaves both adapters as they are. Otherwise the products are split by
        // isWillingProduct, offers into the two-column grid and the rest into the plain list. Each
        // adapter is cleared first, so a reload on every onResume does not pile up rows.
        val products = diamondList ?: return
        extraAdapter.clear()
        extraAdapter.addAll(products.filter { it.isWillingProduct() })
        normalAdapter.clear()
        normalAdapter.addAll(products.filterNot { it.isWillingProduct() })
    }

    /** 9001 (recharged, also after the server's pay notice): the balance is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecharged(event: EventMessage) {
        if (event.code == 9001) presenter?.getDiamondsNum(this)
    }

    override fun onMyBalance(balance: Int) {
        balanceView.text = getString(R.string.store_my_balance, balance)
    }

    override fun onPaymentList(payList: List<Payment>?) {
        // An empty or failed list keeps the old rows and the current payment choice.
        if (payList.isNullOrEmpty()) return
        paymentAdapter.clear()
        paymentAdapter.addAll(payList)
        payment = payList[0]
    }

    private fun buy(product: Product?) {
        product ?: return
        ProductPayHelper.instance.onPayListener = this
        // The listener is set again before every order because ProductPayHelper is a shared
        // singleton that another screen may have claimed. The intent's source extra, or
        // "coin_store" without it, goes to the server.
        ProductPayHelper.instance.payProduct(intent.getStringExtra("source") ?: "coin_store", payment, product)
    }

    override fun launchPayPayment(pay: Pay) = PayClient.instance.startPayment(this, pay, this)

    override fun generatePayFailure() = payFinish(false)

    /**
     * The dialog gets 1 for a paid order and 0 otherwise. For a paid order result is an empty
     * string; otherwise it is the server's error text.
     */
    override fun queryOrderResult(isSuccess: Boolean, result: String?) {
        PayResultDialog().showResultDialog(this, if (isSuccess) 1 else 0, result)
        payFinish(isSuccess)
    }

    /**
     * A success from PayClient does not end the flow: the order is checked with the server with
     * type 1, and queryOrderResult finishes it. Null ids are sent as empty strings.
     */
    override fun onPaySuccess(payType: Int, productId: String?, orderId: String?) =
        ProductPayHelper.instance.queryOrderResultBill(payType, 1, productId ?: "", orderId ?: "")

    override fun onPayFail(payType: Int, errorCode: String?, message: String?) = payFinish(false)

    override fun onPayCancel(payType: Int, orderId: String?, message: String?) = payFinish(false)

    /** A paid order shows the balance the server now holds; a failed one says so. */
    override fun payFinish(isSuccess: Boolean) {
        // A paid order reloads the balance here. refreshAccount in ProductPayHelper posts 9001 as
        // well, so onRecharged reloads it a second time.
        if (isSuccess) presenter?.getDiamondsNum(this) else ToastUtil.show(R.string.store_pay_failed)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.reportCallLocation()
        // The identity check keeps the listener of a screen that has taken it over since.
        // isInPayment in StoreServiceImpl reads this same field.
        if (ProductPayHelper.instance.onPayListener === this) ProductPayHelper.instance.onPayListener = null
    }
}
