/*
 * Loads store data from the product, user and report repositories and passes each result both to
 * the attached view and to LiveData fields. Product lists from getDiamondsList go into
 * diamondLiveData, which is registered as a source of diamondListMediatorLiveData. The shared
 * onDataChange observer buffers the incoming lists in dataList and publishes a merged copy on
 * every second update. The popup list, the diamond balance and the payment list each follow a
 * separate path that never touches that buffer.
 */
package com.cb.store

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.network.RequestParams
import app.network.ResponseObserver
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.repository.ProductRepo
import com.cb.http.repository.ReportRepo
import com.cb.http.repository.UserRepo
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.profile.AccountData
import shop.DiamondsView
import shop.PaymentListObserver
import shop.PopupProductListObserver
import shop.ProductListObserver
import net.melsatia.ListCallback
import net.melsatia.ProductListListener
import rx.transformer.ResponseTransformer

class DiamondsPresenter : BaseUIPresenter<DiamondsView>() {
    val diamondListMediatorLiveData: MediatorLiveData<List<Product>> by lazy { MediatorLiveData<List<Product>>() }
    val diamondLiveData by lazy { MutableLiveData<List<Product>>() }
    public val diamondNumLiveData by lazy { MutableLiveData<Int>() }
    val diamondForPopupLiveData by lazy { MutableLiveData<List<Product>>() }
    private val dataList = arrayListOf<Product>()
    override fun start() {
    }

    override fun onDetach() {
    }

    /**
     * Counts the updates merged since the last publish, and is reset to 0 each time the merged
     * list is emitted.
     */
    @Volatile
    private var count = 0
    val onDataChange: Observer<List<Product>> =
        Observer<List<Product>> { list ->
            run {
                // A null or empty list adds nothing to the buffer, but it still counts as one of
                // the two updates.
                if (!list.isNullOrEmpty()) {
                    for (product in list) {
                        // Each product for which isWillingProduct() is true is inserted at the
                        // front, so the last such product ends up first; for example, [A, W1, W2]
                        // gives W2, W1, A.
                        if (product.isWillingProduct()){
                            dataList.add(0,product)
                        }else{
                            dataList.add(product)
                        }
                    }
                }
                count++
                // Publish the merged list once two updates have arrived
                if (count == 2) {
                    // Emits a copy, so clearing dataList on the next line does not empty the
                    // published list; for example, updates [W, A] and then [B] emit [W, A, B].
                    diamondListMediatorLiveData.value = ArrayList(dataList)
                    count = 0
                    dataList.clear()
                }
            }
        }

    fun getDiamondsList() {
        val listener = ProductListObserver(object : ProductListListener() {
            override fun onProductList(
                list: List<Product>?,
                usd_to_inr_rate_list: List<Product>?
            ) {
                getView()?.onDiamondsList(list, usd_to_inr_rate_list)
                // A null list is replaced by an empty one, which still advances the two-update
                // count.
                diamondLiveData.value = list ?: ArrayList()
                // Adding the same source again with the same observer on later calls does nothing.
                // The mediator forwards values only while it has active observers.
                diamondListMediatorLiveData.addSource(diamondLiveData,onDataChange)
            }
        })
        ProductRepo.api.getDiamondsList(RequestParams().build())
            .compose(ResponseTransformer.create(null))
            .subscribe(listener)
    }

    fun getDiamondsListForPopup(){
        val listener = PopupProductListObserver(object : ProductListListener() {
            override fun onProductList(
                list: List<Product>?,
                usd_to_inr_rate_list: List<Product>?
            ) {
                getView()?.onDiamondsList(list, usd_to_inr_rate_list)
                // Unlike diamondLiveData, this field can be set to null.
                diamondForPopupLiveData.value = list
            }
        })
        ProductRepo.api.getDoublePriceProductList(RequestParams().build())
            .compose(ResponseTransformer.create(null))
            .subscribe(listener)
    }

    fun getDiamondsNum(activity: Activity?) {
        UserRepo.fetchProfile(activity, object : ResponseObserver<AccountData?>(null) {
            // Errors are ignored, so the view and diamondNumLiveData keep their previous state.
            override fun handleError(e: Throwable?) {}
            override fun handleResponse(response: BaseResponse<AccountData?>?) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Missing account data is reported as 0 diamonds.
                        getView()?.onMyBalance(response.data?.getDiamonds() ?: 0)
                        diamondNumLiveData.value = response.data?.getDiamonds() ?: 0
                    }
                }
            }
        })
    }

    fun getPayment() {
        val listener = PaymentListObserver(object : ListCallback() {
            override fun onLoaded(payments: ArrayList<Payment>?) {
                getView()?.onPaymentList(payments)
            }
        })
        ProductRepo.api.getPaymentList(RequestParams().build())
            .compose(ResponseTransformer.create(null))
            .subscribe(listener)
    }

    fun reportCallLocation() {
        ReportRepo.reportPageLocation("gold_buy", ReportCallback())
    }
}
