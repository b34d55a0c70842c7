package payment

/** The outcome of one payment, as PayClient reports it to the screen that started it. */
interface PayResultCallback {
    fun onPaySuccess(payType: Int, productId: String?, orderId: String?)
    fun onPayFail(payType: Int, errorCode: String?, message: String?)
    fun onPayCancel(payType: Int, orderId: String?, message: String?)
}
