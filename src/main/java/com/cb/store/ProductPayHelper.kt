package com.cb.store

import app.api.PaymentApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import app.event.EventMessage
import com.cb.http.model.UserModel
import com.cb.http.BaseResponse
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.net.httpworker.entity.PayOrderData
import com.net.httpworker.entity.PayResult
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.UserData
import org.greenrobot.eventbus.EventBus
import rx.transformer.IoMainTransformer

/**
 * Buys a product: asks the server for an order, hands it to the screen to pay (launchPayPayment),
 * then asks the server whether the order was paid (queryOrderResult).
 */
class ProductPayHelper private constructor() {

    interface OnPayListener {
        fun launchPayPayment(pay: Pay)
        fun generatePayFailure()
        fun queryOrderResult(isSuccess: Boolean, result: String?)
    }

    companion object {
        @JvmStatic
        val instance: ProductPayHelper by lazy { ProductPayHelper() }
    }

    var onPayListener: OnPayListener? = null

    private val api: PaymentApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(PaymentApi::class.java)
    }

    fun payProduct(source: String?, payment: Payment?, product: Product) {
        val params = RequestParams().put(product.id, "product_id").put(payment?.name ?: "", "pay_way").put(source ?: "", "source")
        api.pay(params.body()).compose(IoMainTransformer()).subscribe(object : ResponseObserver<PayOrderData?>(null) {
            override fun handleResponse(t: BaseResponse<PayOrderData?>?) {
                val order = t?.data
                if (t?.isSuccess != true || order == null) {
                    onPayListener?.generatePayFailure()
                    return
                }
                val type = if (order.pay_url.isNullOrEmpty()) Pay.PAY_GOOGLE else Pay.PAY_WEB
                onPayListener?.launchPayPayment(Pay(type, product.id.toString(), order.order_no, order.pay_url))
            }

            override fun handleError(t: Throwable?) {
                onPayListener?.generatePayFailure()
            }
        })
    }

    /** Asks the server whether the order is paid; a Play order carries its purchase token. */
    fun queryOrderResultBill(payType: Int, type: Int, productId: String, orderId: String) {
        val params = RequestParams().put(orderId, "order_no").put(productId, "product_id").put(type, "type")
        val call = if (payType == Pay.PAY_GOOGLE) {
            api.queryGoogle(params.put(PayClient.instance.purchaseToken ?: "", "data").body())
        } else {
            api.query(params.body())
        }
        call.compose(IoMainTransformer()).subscribe(object : ResponseObserver<PayResult?>(null) {
            override fun handleResponse(t: BaseResponse<PayResult?>?) {
                val paid = t?.isSuccess == true && t.data?.status == 1
                if (paid) refreshAccount()
                onPayListener?.queryOrderResult(paid, if (paid) "" else t?.errorMsg ?: "")
            }

            override fun handleError(t: Throwable?) {
                onPayListener?.queryOrderResult(false, t?.message ?: "")
            }
        })
    }

    /**
     * After a paid order or the server's pay and account notices: the account is read again (VIP kept in the
     * session), then EventMessage 9001 (recharged) tells the open screens to show the new balance and VIP.
     */
    fun refreshAccount() {
        UserModel().getUserData(object : UserModel.ResultCallback<UserData> {
            override fun onResult(result: UserData?) {
                result?.let { UserData.saveUser(it) }
                EventBus.getDefault().post(EventMessage(9001))
            }
        })
    }
}
