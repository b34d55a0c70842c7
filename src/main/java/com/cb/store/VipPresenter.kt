/*
 * Fetches the VIP page or pop-up content, the VIP products and the payment methods, and hands each
 * result to the attached view. A failure, or a response not marked successful, reaches the view as
 * null, so every view callback must accept null. A product list that does arrive is also published
 * in vipNewProduct.
 */
package com.cb.store

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.repository.ProductRepo
import com.cb.http.repository.ReportRepo
import com.cb.http.repository.UserRepo
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.ProductData
import com.net.httpworker.entity.VipPageData
import contract.VipView
import io.reactivex.Observable
import net.melsatia.ListCallback
import rx.transformer.IoMainTransformer
import shop.PaymentListObserver

/** Loads the VIP page (or pop-up) content, the VIP packages and the ways to pay for the VIP screens. */
class VipPresenter : BaseUIPresenter<VipView>() {
    /**
     * Holds the last product list received. A failed response, or one without a list, leaves the
     * previous value in place.
     */
    val vipNewProduct by lazy { MutableLiveData<List<Product>>() }

    override fun start() {}

    override fun onDetach() {}

    fun getVipPopContent() = loadPage(UserRepo.getUserService().getVipPopWindowContent(RequestParams().body()))

    fun getVipPageData() = loadPage(UserRepo.getUserService().getBecomeVipPage(RequestParams().body()))

    /**
     * The pop-up and the full page share this path and the same onVipPageData callback, so a view
     * that requests both cannot tell which request answered.
     */
    private fun loadPage(call: Observable<BaseResponse<VipPageData?>?>) {
        call.compose(IoMainTransformer()).subscribe(object : ResponseObserver<VipPageData?>(null) {
            override fun handleResponse(t: BaseResponse<VipPageData?>?) {
                // A response not marked successful is passed on as null even if it carries data.
                getView()?.onVipPageData(if (t?.isSuccess == true) t.data else null)
            }

            override fun handleError(t: Throwable?) {
                getView()?.onVipPageData(null)
            }
        })
    }

    fun getVipProductList() {
        ProductRepo.api.getVipStoreProducts(RequestParams().body()).compose(IoMainTransformer())
            .subscribe(object : ResponseObserver<ProductData?>(null) {
                override fun handleResponse(t: BaseResponse<ProductData?>?) {
                    val list = if (t?.isSuccess == true) t.data?.list else null
                    getView()?.onVipProductList(list)
                    // LiveData.value may only be set on the main thread, so this line relies on
                    // the callback arriving there.
                    if (list != null) vipNewProduct.value = list
                }

                override fun handleError(t: Throwable?) {
                    getView()?.onVipProductList(null)
                }
            })
    }

    fun getPayment() {
        // This request uses build() instead of body(), and its failure handling is left to
        // PaymentListObserver.
        ProductRepo.api.getPaymentList(RequestParams().build()).compose(IoMainTransformer())
            .subscribe(PaymentListObserver(object : ListCallback() {
                override fun onLoaded(payments: ArrayList<Payment>?) {
                    getView()?.onPaymentList(payments)
                }
            }))
    }

    fun reportCallLocation() {
        // Reports the page location as "vip_buy" and ignores the answer.
        ReportRepo.reportPageLocation("vip_buy", ReportCallback())
    }
}
