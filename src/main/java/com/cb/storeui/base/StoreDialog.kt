package com.cb.storeui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.ads.AdInfoData
import app.network.ResponseObserver
import app.util.ToastUtil
import com.applovin.mediation.MaxAdFormat
import com.cb.router.provider.StoreServiceProvider
import com.cb.advert.AdPresenter
import com.cb.advert.AdvertFactory
import com.cb.http.BaseResponse
import com.cb.storeui.R
import com.cb.storeui.adapter.NormalVipPopAdapter
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.ProductData
import io.reactivex.Observable
import router.RouterHolder
import rx.transformer.IoMainTransformer

/**
 * The numbered store pop-ups: a title, a message, a close and a confirm button, and, when the pop-up
 * sells packages (products()), the package list; tapping a package buys it under paySource().
 */
abstract class StoreDialog : BaseChargeDialog() {

    protected var args: Bundle = Bundle()
    protected var productAdapter: NormalVipPopAdapter? = null

    abstract fun title(): Int

    abstract fun messageRes(): Int

    /** The server's message when the pop-up answers an error code (args error_msg), else the pop-up's own. */
    open fun message(): CharSequence = args.getString("error_msg").takeUnless { it.isNullOrEmpty() } ?: getString(messageRes())

    open fun confirmText(): Int = R.string.store_ok

    /** The confirm button's action. */
    abstract fun onConfirm()

    /** The close button's action. */
    open fun onClose() = dismissDialog()

    /** The confirm and close buttons' listeners: each pop-up hands its merged click dispatcher's kinds. */
    open fun confirmListener() = View.OnClickListener { onConfirm() }

    open fun closeListener() = View.OnClickListener { onClose() }

    /** The packages this pop-up sells, or null when it sells none. */
    open fun products(): Observable<BaseResponse<ProductData?>?>? = null

    open fun paySource(): String = javaClass.simpleName

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_store_prompt, container, false)

    override fun parseBundle(bundle: Bundle?) {
        args = bundle ?: Bundle()
    }

    override fun setDialogWidthRate(): Float = 0.9f

    override fun initView(view: View?) {
        view ?: return
        view.requireViewById<TextView>(R.id.tv_title).setText(title())
        view.requireViewById<TextView>(R.id.tv_message).text = message()
        view.requireViewById<Button>(R.id.btn_confirm).apply {
            setText(confirmText())
            setOnClickListener(confirmListener())
        }
        view.requireViewById<Button>(R.id.btn_close).setOnClickListener(closeListener())
        val call = products() ?: return
        val list = view.requireViewById<RecyclerView>(R.id.rv_products)
        productAdapter = NormalVipPopAdapter(view.context).also { it.onProductClick = ::buy }
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = productAdapter
        list.visibility = View.VISIBLE
        call.compose(IoMainTransformer()).subscribe(object : ResponseObserver<ProductData?>(null) {
            override fun handleResponse(t: BaseResponse<ProductData?>?) {
                t?.data?.list?.let { productAdapter?.addAll(it) }
            }

            override fun handleError(t: Throwable?) {}
        })
    }

    override fun initData() {}

    /** Buys the first package on offer (the confirm button of a selling pop-up). */
    protected fun buyFirst() {
        productAdapter?.list?.firstOrNull()?.let { buy(it) }
    }

    protected fun buy(product: Product) {
        listener?.goCharge(product)
        goRecharge(paySource(), product)
    }

    /** Opens the VIP store page and closes the pop-up. */
    protected fun openVipStore() {
        RouterHolder.build("/store/vip/activity").withString("source", paySource()).navigation(context)
        dismissDialog()
    }

    /** Opens the coin top-up pop-up (8101) for a store source code and closes this one. */
    protected fun openCoinCharge(source: Int) {
        context?.let { StoreServiceProvider.showCoinChargeDialog(it, source, null) }
        dismissDialog()
    }

    /**
     * Plays a rewarded ad; when the ad rewards the user (or a non-video ad closes) the server
     * grants the reward of this type.
     */
    protected fun watchAd(type: String, reporter: AdvertFactory.AdEventReporter = RewardReporter(this, type)) {
        activity ?: return
        reporter.placement = paySource()
        AdvertFactory.showRewardedAd(paySource(), { ToastUtil.show(R.string.store_ad_not_ready) }, reporter)
    }

    /** Asks the server for the ad's reward once the ad has rewarded the user, then closes the pop-up. */
    open class RewardReporter(private val dialog: StoreDialog, private val type: String) : AdvertFactory.AdEventReporter() {
        override fun onAdClosed(info: AdInfoData?) {
            if (info?.adFormat != MaxAdFormat.REWARDED.label) reward()
        }

        override fun onRewarded(info: AdInfoData?) {
            super.onRewarded(info)
            reward()
        }

        private fun reward() {
            ViewModelProvider(dialog)[AdPresenter::class.java].lookAd(type)
            dialog.dismissDialog()
        }
    }

    override fun reportCallLocation() {}

    override fun payFinish(isSuccess: Boolean) {
        ToastUtil.show(if (isSuccess) R.string.store_pay_success else R.string.store_pay_failed)
        if (isSuccess) dismissDialog()
    }
}
