/*
 * Shows a VIP offer dialog. It asks the presenter for the pop-up content, the payment methods and
 * the product list, then fills a two-column grid of perks and a vertical list of products. Page
 * data arrives through onVipPageData and payments through onPaymentList. Products arrive through
 * the vipNewProduct live data, not onVipProductList. Tapping a product starts a charge only after
 * a non-empty payment list has been stored, and a successful payment closes the dialog.
 */
package com.cb.storeui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.store.VipPresenter
import com.cb.storeui.adapter.BecomeVipAdapter
import com.cb.storeui.adapter.VipPageDataAdapter
import com.cb.storeui.base.BaseChargeDialog
import com.cb.storeui.databinding.DialogBecomeVipBinding
import com.library.common.ext.initRecyclerView
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipPageData
import log.LogHelper
import contract.VipView
import ui.listeners.DialogClickListener

class BecomeVipDialog : BaseChargeDialog(), VipView {

    private val vipPresenter by viewModels<VipPresenter>()

    private var binding: DialogBecomeVipBinding? = null
    private val pageDataAdapter by lazy { VipPageDataAdapter() }

    /**
     * Nullable because it is created only when initView finds a non-null activity.
     */
    private var becomeVipAdapter: BecomeVipAdapter? = null

    /**
     * Stays null until onPaymentList receives a non-empty list, and product clicks do nothing
     * while it is null or empty.
     */
    private var paymentList: ArrayList<Payment>? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogBecomeVipBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {

    }

    override fun initData() {
        vipPresenter.getVipPopContent()
        vipPresenter.getPayment()
        vipPresenter.getVipProductList()

        // Products are appended here, because onVipProductList ignores its argument.
        vipPresenter.vipNewProduct.observe(this) { data: List<Product> ->
            becomeVipAdapter?.addAll(data)
        }
    }

    override fun initView(view: View?) {
        // Passes this dialog, which implements VipView, to the presenter.
        vipPresenter.onAttachView(this)
        binding?.apply {
            tvNotNow.setOnClickListener(DialogClickListener(this@BecomeVipDialog, 9))
            rvVipProfits.apply {
                initRecyclerView(
                    androidx.recyclerview.widget.GridLayoutManager(activity, 2),
                    pageDataAdapter,
                    false
                )
            }

            activity?.let {
                becomeVipAdapter = BecomeVipAdapter(it)
                rvVipProduct.layoutManager =
                    LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            }
            rvVipProduct.adapter = becomeVipAdapter
            // A click charges only when payments are known, so tapping before the payment list
            // loads is silently ignored.
            becomeVipAdapter?.setOnClickListener { product: Product ->
                if (!paymentList.isNullOrEmpty()) {
                    goChargeProduct("dialog_become_vip", product)
                }
            }
        }

    }

    override fun reportCallLocation() {

    }


    override fun setDialogWidthRate(): Float {
        return -2.0f
    }

    /**
     * Null data leaves the title and perk grid as they were.
     */
    override fun onVipPageData(data: VipPageData?) {
        if (data == null) {
            return
        }
        binding?.tvTitle?.text = data.vip_content.vip_title
        pageDataAdapter.setNewData(data.vip_content.vip_extra_award_desc)
    }

    override fun onVipProductList(data: List<Product>?) {
    }

    override fun onPaymentList(payments: List<Payment>?) {
        if (!payments.isNullOrEmpty()) {
            // The list is copied, and a null or empty result keeps any earlier stored list.
            paymentList = ArrayList(payments)
        }
    }

    /**
     * A failed payment leaves the dialog open so the user can retry.
     */
    override fun payFinish(success: Boolean) {
        if (success) {
            dismissDialog()
        }
    }

    /**
     * A null product is only logged; otherwise the listener is notified before the recharge flow
     * starts.
     */
    private fun goChargeProduct(location: String, product: Product?) {
        if (product == null) {
            LogHelper.getInstance()
            LogHelper.log(0, "no Product")
            return
        }
        listener?.goCharge(product)
        goRecharge(location, product)
    }

    companion object {
        @JvmStatic
        fun onNotNowClick(dialog: BecomeVipDialog, v: View?) = dialog.dismissDialog()
    }
}
