/*
 * Shows a bottom-anchored coin purchase dialog that lists packages in a vertical RecyclerView,
 * starts a purchase when a row is tapped and sends analytics when it opens, when a purchase
 * continues and when it closes. showPopupWindow puts the source in a bundle, which parseBundle
 * reads back into mSource. initView creates the presenter and attaches this dialog as its view;
 * initData then builds the adapter and asks the presenter for packages, which arrive in
 * onDiamondsList. Row taps and the close button reach the private handlers through the companion
 * functions.
 */
package com.cb.storeui.dialog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.http.model.CommonModel
import com.cb.http.repository.ProductRepo
import com.cb.http.repository.ReportRepo
import com.cb.store.DiamondsPresenter
import com.cb.storeui.DialogCloseManager
import com.cb.storeui.R
import com.cb.store.ReportCallback
import call.ui.ViewClickListener
import com.cb.storeui.base.BaseChargeDialog
import com.cb.storeui.databinding.DialogChargeCoinBinding
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.view.ShapeTextView
import com.library.common.ext.dp
import com.library.common.ext.hide
import com.library.common.ext.show
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.payEventValue
import com.ui.view.CountDownView
import com.ui.view.MaxLineLinearLayoutManager

import app.event.EventMessage
import shop.DiamondsView
import shop.TimerUtils
import app.tracking.Analytics
import app.tracking.ClubTracker
import app.density.DensityUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import com.applovin.impl.mediation.debugger.ui.a.l

class CoinChargeDialog : BaseChargeDialog(), DiamondsView {

    /**
     * Set in getRootView and null before then, so every view access here uses safe calls.
     */
    private var dialogBinding: DialogChargeCoinBinding? = null
    /**
     * Stays null if initData runs without a context; the list then has no adapter, and
     * onDiamondsList changes nothing.
     */
    private var adapter: CoinDialogAdapter? = null

    /**
     * Tied to the dialog lifecycle and only created when a close first calls sendCode.
     */
    private val commonModel by lazy {
        CommonModel(lifecycle)
    }

    /**
     * Null until initView runs, so the requests in initData do nothing if they come earlier.
     */
    private var presenter: DiamondsPresenter? = null

    /**
     * Empty unless the bundle carries a source; the value "coin_calling" skips the EventBus post
     * on close.
     */
    private var mSource = ""
    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key gives "", never null.
        mSource = bundle?.getString("source") ?: ""
    }

    override fun setDialogWidthRate(): Float = -1f

    override fun setDialogHeightRate(): Float = -1.0f

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        dialogBinding = DialogChargeCoinBinding.inflate(inflater, container, false)
        return dialogBinding?.root
    }

    override fun initData() {
        // With no attached context the adapter stays null.
        adapter = context?.let { CoinDialogAdapter(it) }
        dialogBinding?.coinRecycler?.let {
            it.layoutManager = MaxLineLinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false,
                6
            )
        }
        dialogBinding?.coinRecycler?.adapter = adapter
        // Results come back through the DiamondsView callbacks; only onDiamondsList acts on them.
        presenter?.getDiamondsListForPopup()
        presenter?.getPayment()
    }

    override fun initView(rootView: View?) {
        // ViewModelProvider gives the same DiamondsPresenter each time for this dialog as owner;
        // onAttachView makes this dialog the receiver of its callbacks.
        presenter = ViewModelProvider(this)[DiamondsPresenter::class.java]
        presenter?.onAttachView(this)
        // Back and outside touches cannot close the dialog, so the close button is the only way
        // out that this dialog offers.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        dialogBinding?.closeBtn?.setOnClickListener(l(this, 13))
    }

    private fun onCloseClick() {
        run {
            // Any source other than "coin_calling", including "", posts EventMessage(9008) right
            // away, before the delay.
            if (mSource != "coin_calling") {
                EventBus.getDefault().post(EventMessage(9008))
            }
            // 延迟 500ms 后关闭弹窗
            ThreadPool.postDelayed(500L) {
                // After the wait, the code is sent first, then the close event is tracked while
                // the adapter still holds its selection, then the close manager is told and the
                // dialog is dismissed.
                commonModel.sendCode("20100")
                trackPayEvent("pop_recharge_close")
                DialogCloseManager.closeDialog(8101, mSource, this@CoinChargeDialog)
                dismissDialog()
            }
        }
    }

    override fun reportCallLocation() {
        // The empty callback means the report's result is ignored.
        ReportRepo.reportPageLocation("gold_buy", object : ReportCallback() {})
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the layout sits at the bottom
        // edge.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDiamondsList(diamondList: List<Product>?, vipList: List<Product>?) {
        // A null or empty list leaves the current rows in place; vipList is not used.
        if (!diamondList.isNullOrEmpty()) {
            adapter?.clear()
            adapter?.addAll(diamondList)
        }
    }

    /**
     * Balance, payment list and pay result callbacks are accepted and ignored.
     */
    override fun onMyBalance(balance: Int) {

    }

    override fun onPaymentList(payList: List<Payment>?) {

    }

    override fun payFinish(isSuccess: Boolean) {

    }

    /**
     * The source goes through the bundle so that parseBundle sets mSource; the exposure event is
     * sent right after showDialog, whether or not any rows are loaded yet.
     */
    fun showPopupWindow(context: Context, source: String?) {
        val bundle = Bundle()
        bundle.putString("source", source)
        showDialog(context, bundle)
        // 上报页面曝光
        trackPayEvent("pop_recharge")
        // 刷新商品列表
        ProductRepo.refreshProducts()
    }

    private fun goChargeProduct(product: Product) {
        // The listener is told first, then the event is tracked, then goRecharge gets the source
        // along with the product.
        listener?.goCharge(product)
        trackPayEvent("pop_recharge_continue")
        goRecharge(mSource, product)
    }

    /**
     * A null productList leaves packages_show_v1 unset; none of the calls in this file pass one.
     */
    private fun trackPayEvent(eventName: String, productList: List<Product>? = null) {
        val event = payEventValue
        event.pop_type = "main_coin_sku_popup"
        event.pop_code = "8101"
        event.root = ClubTracker.pathPoint?.start ?: "other"
        // 默认选择数据
        adapter?.getSelectProduct()?.let {
            event.item_id = "${it.id}"
            event.item_name = it.name
            event.item_money_amount = it.goo_price
        }
        productList?.let {
            val array = JSONArray()
            it.forEach { item ->
                val obj = JSONObject()
                obj.put("package_id", "${item.id}")
                obj.put("package_name", "${item.name}")
                obj.put("package_price", "${item.goo_price}")
                array.put(obj)
            }
            event.packages_show_v1 = array
        }

        Analytics.trackEvent(eventName, event.toMap())
    }

    inner class CoinDialogAdapter(context: Context) : BaseRVAdapter<Product>(context) {

        /**
         * Starts at 0, the first row, and is only read by getSelectProduct.
         */
        private var selectPos = 0

        override fun getLayoutId(viewType: Int): Int = R.layout.item_product_coin_dialog

        override fun onBindItemView(
            holder: SuperViewHolder?,
            position: Int,
        ) {
            val item = mList[position]
            val productLayout = holder?.getView<ShapeConstraintLayout>(R.id.product_layout)
            val productTv = holder?.getView<TextView>(R.id.product_tv)
            val priceTv = holder?.getView<ShapeTextView>(R.id.price_tv)
            val giveProductTv = holder?.getView<TextView>(R.id.give_product_tv)
            val discountTv = holder?.getView<TextView>(R.id.discount_tv)
            val countDownView = holder?.getView<CountDownView>(R.id.tvCountDown)
            val fLCountDown = holder?.getView<ShapeFrameLayout>(R.id.FlCountDown)
            giveProductTv?.text = item.bonus_describe
            productTv?.text = item.name
            // For example, unit "$" and price "4.99" give "$ 4.99"; a null field shows as "null".
            val price ="${item?.display_unit} ${item?.display_price}"
            priceTv?.text = price


            // Hidden first because a recycled holder may still show the timer from an earlier row;
            // processCountDown shows it again when needed.
            fLCountDown?.hide()

            // New packages get the main colour style and the timer; all other rows get the white
            // style with a border.
            if (item.is_new_product == 1) {
                // The new package is the limited-time offer: its badge counts down while the offer runs.
                if (TimerUtils.endTime != null) processCountDown(fLCountDown, countDownView)
                productLayout?.shapeDrawableBuilder?.let {
                    it.e = DensityUtils.color(mContext, R.color.app_main_color)
                    it.o = null
                    it.C = 0
                    it.w = 0
                    it.e(12f.dp)
                    it.c()
                }
                priceTv?.shapeDrawableBuilder?.let {
                    it.e(16f.dp)
                    it.c()
                }
                priceTv?.textColorBuilder?.let {
                    it.b = DensityUtils.color(mContext, R.color.app_main_text_color)
                    it.b()
                }
                productTv?.setTextColor(DensityUtils.color(mContext, R.color.app_secondary_text_color))
                giveProductTv?.setTextColor(DensityUtils.color(mContext, R.color.app_secondary_text_color))
            } else {
                productLayout?.shapeDrawableBuilder?.let {
                    it.p = null
                    it.e = DensityUtils.color(mContext, R.color.white)
                    it.o = null
                    // 2 dip is converted to pixels with the system display metrics; at density 3
                    // this gives 6.
                    it.C = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    it.w = DensityUtils.color(mContext, R.color.color_f2)
                    it.e(12f.dp)
                    it.c()
                }

                priceTv?.shapeDrawableBuilder?.let {
                    it.e(16f.dp)
                    it.c()
                }
                priceTv?.textColorBuilder?.let {
                    it.b = DensityUtils.color(mContext, R.color.white)
                    it.b()
                }
                productTv?.setTextColor(DensityUtils.color(mContext, R.color.color_3))
                giveProductTv?.setTextColor(DensityUtils.color(mContext, R.color.color_FE4D4D))
            }
            // INVISIBLE keeps the badge's space, so rows with and without a discount keep the same
            // layout.
            if (item.discount.isNullOrEmpty()) {
                discountTv?.visibility = View.INVISIBLE
            } else {
                discountTv?.visibility = View.VISIBLE
                discountTv?.text = item.discount
            }
            productLayout?.setOnClickListener(ViewClickListener(1, this@CoinChargeDialog, item))
        }

        fun getSelectProduct(): Product? {
            // A null or empty list gives null, as does a selectPos out of range.
            if (mList.isNullOrEmpty()) return null
            if (selectPos in mList.indices) {
                return mList[selectPos]
            }
            return null
        }

        private fun processCountDown(
            fL: ShapeFrameLayout?,
            countDownView: CountDownView?
        ) {
            val endTime = TimerUtils.endTime
            // endTime and the clock are both compared in seconds; for example, endTime 90 seconds
            // ahead gives 90, and the timer then starts at 90000 ms.
            val diffTimeSecond = if (endTime != null) endTime - System.currentTimeMillis() / 1000 else 0L

            // Only a past end time hides the timer; a difference of exactly 0 still shows it and
            // starts it at 0.
            if (diffTimeSecond < 0) {
                fL?.hide()
                return
            }

            fL?.show()

            countDownView?.setTextColor(DensityUtils.color(mContext, R.color.color_dialog_main_text))
            countDownView?.setTextColonColor(DensityUtils.color(mContext, R.color.color_dialog_main_text))

            // The container hides itself once the remaining time reaches zero.
            countDownView?.setOnTickListener { remaining ->
                if (remaining <= 0) fL?.hide()
            }

            // The difference in seconds becomes milliseconds for start.
            countDownView?.start(diffTimeSecond * 1000)

        }
    }

    /**
     * Static entry points let the click dispatchers reach the private close and purchase handlers.
     */
    companion object {
        /** The close button's handler, in the form the click dispatchers call. */
        @JvmStatic
        fun handleClick(dialog: CoinChargeDialog, v: View?) = dialog.onCloseClick()

        /** A package row's tap (call.ui.ViewClickListener kind 1): buy it. */
        @JvmStatic
        fun onItemClick(dialog: CoinChargeDialog, product: Product, v: View?) = dialog.goChargeProduct(product)
    }
}
