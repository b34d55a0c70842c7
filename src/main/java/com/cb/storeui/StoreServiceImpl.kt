/*
 * Opens the store dialogs and caches three product sets that init requests together: the
 * first-charge list, the first coin offer and the first VIP offer. A field changes only when its
 * response is marked successful. Each getter therefore returns null before its answer arrives,
 * after a failure, or after delete. isInPayment tells callers whether some screen currently
 * listens to ProductPayHelper.
 */
package com.cb.storeui

import android.content.Context
import android.os.Bundle
import app.network.RequestParams
import app.network.ResponseObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.http.BaseResponse
import com.cb.http.repository.ProductRepo
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.cb.store.ProductPayHelper
import com.cb.storeui.card.CardRewardsDialog
import com.cb.storeui.card.PaymentCardDialog
import com.cb.storeui.dialog.CoinChargeDialog
import com.cb.storeui.dialog.CoinWillingnessDialog
import com.cb.storeui.dialog.InsufficientBalanceDialog
import com.cb.storeui.dialog.LeavePayDialog
import com.cb.storeui.dialog.PayInsufficientDialog
import com.cb.storeui.dialog.VipChargeDialog
import com.cb.storeui.dialog.VipChargeWillingnessDialog
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.ProductData
import io.reactivex.Observable
import rx.transformer.IoMainTransformer
import shop.TimerUtils
import util.URLFactory
import web.WebLauncher

/**
 * The store service ("/store/service") behind StoreServiceProvider: opens the store pop-ups and
 * keeps the first-charge and special-offer packages the home and call screens ask for.
 */
@Route(path = "/store/service")
class StoreServiceImpl : IStoreService {

    /**
     * The whole first-charge list; getFirstChargeProduct returns its first entry.
     */
    private var firstCharge: List<Product>? = null
    private var willingCoin: Product? = null
    private var willingVip: Product? = null

    override fun init(context: Context?) {
        load(ProductRepo.api.getNewUserProducts(RequestParams().body())) { firstCharge = it }
        // Only the first offer of each list is kept, and an empty list stores null.
        load(ProductRepo.api.getDiamondWillProducts(RequestParams().body())) { willingCoin = it?.firstOrNull() }
        load(ProductRepo.api.getVipWillProducts(RequestParams().body())) { willingVip = it?.firstOrNull() }
    }

    private fun load(call: Observable<BaseResponse<ProductData?>?>, onList: (List<Product>?) -> Unit) {
        call.compose(IoMainTransformer()).subscribe(object : ResponseObserver<ProductData?>(null) {
            override fun handleResponse(t: BaseResponse<ProductData?>?) {
                // A successful response without data passes null, which clears a value set
                // earlier. A failure leaves the field untouched.
                if (t?.isSuccess == true) onList(t.data?.list)
            }

            override fun handleError(t: Throwable?) {}
        })
    }

    override fun showCardPaymentDialog(context: Context) = PaymentCardDialog().showDialog(context, null)

    override fun showInsufficientBalanceDialog(context: Context, showDiamond: Boolean, callback: IStoreCallback?) =
        InsufficientBalanceDialog().showDialog(context, Bundle().apply { putBoolean("showDiamond", showDiamond) })

    override fun showCoinChargeDialog(context: Context, from: Int, callback: IStoreCallback?) =
        CoinChargeDialog().showPopupWindow(context, StoreServiceProvider.getSourceFromInt(from))

    override fun showVipChargeDialog(context: Context, from: Int, callback: IStoreCallback?) =
        VipChargeDialog().showDialog(context, Bundle().apply { putInt("source", from) })

    override fun showDiamondWillingDialog(context: Context, from: Int, callback: IStoreCallback?) =
        CoinWillingnessDialog().showDialog(context, Bundle().apply { putInt("source", from) })

    override fun showVipWillingDialog(context: Context, from: Int, callback: IStoreCallback?) =
        VipChargeWillingnessDialog().showDialog(context, Bundle().apply { putInt("source", from) })

    override fun getFirstChargeProduct(): Product? = firstCharge?.firstOrNull()

    override fun getFirstChargeProductList(): List<Product>? = firstCharge

    /** Seconds left on the limited-time offer, or null when none runs. */
    override fun getFirstChargeProductCountDown(): Long? = TimerUtils.endTime?.let { it - System.currentTimeMillis() / 1000 }

    override fun getWillingnessCoin(): Product? = willingCoin

    override fun getWillingnessVip(): Product? = willingVip

    override fun showGetRewardDialog(context: Context, bundle: Bundle) = CardRewardsDialog().showDialog(context, bundle)

    override fun showLeaveDialog(context: Context) = LeavePayDialog().showDialog(context, null)

    /**
     * True while a screen holds ProductPayHelper's listener; DiamondsActivity clears it on
     * destroy, and only if it still owns it.
     */
    override fun isInPayment(): Boolean = ProductPayHelper.instance.onPayListener != null

    override fun delete() {
        // The cached products come back only when init runs again.
        firstCharge = null
        willingCoin = null
        willingVip = null
    }

    override fun showPurchaseRecord(context: Context) = WebLauncher.openWeb(URLFactory.getRecordUrl(), false)

    override fun showPayInsufficientDialog(context: Context, code: String) =
        PayInsufficientDialog().showDialog(context, Bundle().apply { putString("code", code) })
}
