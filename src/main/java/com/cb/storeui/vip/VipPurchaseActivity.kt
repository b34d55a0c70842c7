/*
 * Shows a VIP store page, with a grid of perk descriptions and a vertical list of products, and
 * takes a tapped product through payment. initView wires the adapters and click handlers. initData
 * shows a loading dialog, requests the payment methods, registers this screen as the pay listener
 * and observes the product list. onResume refetches the page data and products, and the presenter
 * answers through onPaymentList and onVipPageData. Payment runs from launchPayPayment through
 * PayClient to onPaySuccess, onPayFail or onPayCancel; a success is confirmed by
 * queryOrderResultBill and shown in queryOrderResult. Most callbacks clear the shared
 * LoadingDialogManager dialog before they act.
 */
package com.cb.storeui.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.cb.base.basics.BaseActivity
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.store.ProductPayHelper
import com.cb.store.VipPresenter
import com.cb.storeui.R
import com.cb.storeui.adapter.NormalVipAdapter
import com.cb.storeui.adapter.VipPageDataAdapter
import com.cb.storeui.databinding.ActivityVipPurchageBinding
import com.cb.storeui.dialog.PayResultDialog
import com.cb.storeui.pay.PaymentActivity
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipPageData
import com.net.httpworker.entity.payEventValue
import contract.VipView
import app.util.ToastUtil
import util.URLFactory
import payment.PayResultCallback
import web.WebLauncher
import app.tracking.Analytics
import app.session.UserSession
import router.RouterHolder
import unnamed.LoadingDialogManager

@Route(path = "/store/vip/activity")
class VipPurchaseActivity : BaseActivity<VipPresenter, VipView>(), PayResultCallback, VipView,
    ProductPayHelper.OnPayListener {
    /**
     * Filled by the router's autowire call in initView, and stays null if the caller passed none;
     * it is passed to both payment paths.
     */
    @JvmField
    @Autowired
    var source: String? = null
    var viewBinding: ActivityVipPurchageBinding? = null
    private var mAdapter: NormalVipAdapter? = null
    /**
     * Stays null until onPaymentList receives a non-empty list, and a null or empty result keeps
     * the previous value. The product click handler reads it with !!, so the methods must arrive
     * before the first tap.
     */
    private var payMentList: ArrayList<Payment>? = null

    private val pageDataAdapter by lazy {
        VipPageDataAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_purchage
    }

    override fun createPresenter(): VipPresenter? {
        return initPresenter(VipPresenter::class.java)
    }

    /**
     * Left empty; the status bar is set up with ImmersionBar in initView instead.
     */
    override fun setImmersionStatusBar() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        // Inject @Autowired fields through the router's autowired service
        RouterHolder.getInstance()
        RouterHolder.getInstance()
        // Autowiring runs first so that source is set before any event or click reads it.
        val autowiredService = RouterHolder.build("/arouter/service/autowired").navigation() as AutowiredService?
        autowiredService?.autowire(this)
        // mAdapter is still null here, so this event never carries a product name or price.
        trackPayEvent("page_store")
        mAdapter = NormalVipAdapter(this)
        // Perks are laid out in two columns; products are in a single vertical list.
        viewBinding?.vipRecycler?.layoutManager = GridLayoutManager(this, 2)
        viewBinding?.rvVipProduct?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding?.vipRecycler?.adapter = pageDataAdapter
        viewBinding?.rvVipProduct?.adapter = mAdapter
        viewBinding?.ivBack?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.ivRecord?.setOnClickListener {
           WebLauncher.openWeb(URLFactory.getRecordUrl(), false)
        }
        mAdapter?.setOnClickListener {
             goToPaymentActivity(it, payMentList!!, source)
        }
        // INVISIBLE rather than GONE keeps the expiry text's space for non-VIP users.
        viewBinding?.tvExpiresTime?.visibility = if (UserSession.getInstance().isVip()) View.VISIBLE else View.INVISIBLE
        initBanner()
    }

    private fun initBanner() {

    }

    override fun initData() {
        // onVipPageData dismisses this dialog once the page data returns.
        LoadingDialogManager.showLoadingInActivity(this)
        presenter?.getPayment()
        // Points ProductPayHelper's callbacks at this screen; finish sets it back to null.
        ProductPayHelper.instance.onPayListener = this
        // The observer is bound to this activity's lifecycle, and each emission replaces the list
        // rather than adding to it.
        presenter?.vipNewProduct?.observe(this) { products ->
            mAdapter?.clear()
            mAdapter?.addAll(products)
        }
    }

    override fun initViewBinding(layoutView: View?) {
        super.initViewBinding(layoutView)
        viewBinding = layoutView?.let { ActivityVipPurchageBinding.bind(it) }
    }

    /**
     * Pays directly with the first method when the user type is 4 or only one method exists. For
     * example, three methods with any other user type open PaymentActivity so the user can choose.
     */
    private fun goToPaymentActivity(
        product: Product,
        payMentList: ArrayList<Payment>,
        source: String?
    ) {
        if (UserSession.getInstance().getUserType() == 4 || payMentList.size == 1) {
            ProductPayHelper.instance.payProduct(source, payMentList[0], product)
        } else {
            PaymentActivity.start(
                this, product,
                payMentList,
                1,
                isShowPayOrder = true,
                source,
            )
        }
    }

    /**
     * Each result is handed to PayClient twice, once to process it and once to query it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayClient.instance.processPayResult(requestCode, data)
        PayClient.instance.queryPayResult(requestCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The close event is tracked after the base back handling has already run.
        trackPayEvent("page_store_close")
    }

    /**
     * Item name and price are added only when the product adapter reports a selected product.
     */
    private fun trackPayEvent(eventName: String) {
        val storeClick = payEventValue
        storeClick.order_source = "store"
        storeClick.pop_type = "VIP"
        val selectProduct = mAdapter?.getSelectProduct()
        if (selectProduct != null) {
            storeClick.item_name = selectProduct.name
            storeClick.item_money_amount = selectProduct.goo_price
        }
        Analytics.trackEvent(eventName, storeClick.toMap())
    }

    /**
     * The shared dialog is dismissed and its reference nulled before the payment UI starts, so a
     * later show builds a new one. dismissAllowingStateLoss lets the dismissal go through after
     * the state has been saved.
     */
    override fun launchPayPayment(pay: Pay) {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PayClient.instance.startPayment(this, pay, this)
    }

    override fun onPayFail(payType: Int, errorCode: String?, message: String?) {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ToastUtil.getInstance()
        // The failure message from the payment client is formatted into the toast text.
        this.getString(R.string.str_on_pay_fail, message).let {
            ToastUtil.show(0, it)
        }
    }

    override fun onPayCancel(payType: Int, orderId: String?, message: String?) {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ToastUtil.getInstance()
        this.getString(R.string.str_on_pay_cancel, message).let {
            ToastUtil.show(0, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // pageExistTime is reported as the stay duration when the screen is destroyed.
        presenter?.reportCallLocation()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["stay_duration"] = pageExistTime
        Analytics.trackEvent("left_vip_store_page", params)
    }

    override fun finish() {
        // Clearing the listener before finishing stops the helper from calling back into a closing
        // screen.
        ProductPayHelper.instance.onPayListener = null
        super.finish()
    }
    override fun generatePayFailure() {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isSuccess is mapped to 1 or 0 for PayResultDialog, and result must be non-null here.
     */
    override fun queryOrderResult(isSuccess: Boolean, result: String?) {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val payResultDialog = PayResultDialog()
        payResultDialog.showResultDialog(
            this,
            if (isSuccess) 1 else 0,
            result!!
        )
    }

    /**
     * The loading dialog is restarted with the payment tip while the order is verified. The helper
     * then reports back through queryOrderResult or generatePayFailure, and both product and order
     * ids must be non-null.
     */
    override fun onPaySuccess(payType: Int, productId: String?, orderId: String?) {
        LoadingDialogManager.dismissLoading()
        LoadingDialogManager.setLoadingTextRes(R.string.payment_now_tip)
        LoadingDialogManager.showLoadingInActivity(this)
        ProductPayHelper.instance.queryOrderResultBill(payType, 1, productId!!, orderId!!)
    }

    override fun onPaymentList(result: List<Payment>?) {
        if (!result.isNullOrEmpty()) {
            // The list is copied into a new ArrayList because goToPaymentActivity and
            // PaymentActivity take that type.
            payMentList = arrayListOf(*result.toTypedArray<Payment>())
        }
    }

    override fun onVipPageData(result: VipPageData?) {
        try {
            LoadingDialogManager.loadingText = ""
            val dialog = LoadingDialogManager.dialog
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
                LoadingDialogManager.dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (result != null) {
            // The expiry days are shown only when the page data arrives; perks replace the grid's
            // contents.
            viewBinding?.tvExpiresTime?.text= getString(R.string.expires_in_time, result.vip_content.vip_expire_days)
            pageDataAdapter.setNewData(result.vip_content.vip_extra_award_desc)
        }
    }

    override fun onVipProductList(result: List<Product>?) {
    }

    /**
     * Refetching on each resume refreshes the expiry time and products when the user returns, for
     * example from PaymentActivity.
     */
    override fun onResume() {
        super.onResume()
        presenter?.getVipPageData()
        presenter?.getVipProductList()
    }
}
