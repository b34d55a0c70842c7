package shop

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.net.httpworker.entity.Payment
import net.melsatia.ListCallback

/** Hands the ways to pay to the callback (nothing when the call fails). */
class PaymentListObserver(private val callback: ListCallback) : ResponseObserver<List<Payment>?>(null) {
    override fun handleResponse(t: BaseResponse<List<Payment>?>?) {
        if (t?.isSuccess == true) callback.onLoaded(t.data?.let { ArrayList(it) })
    }

    override fun handleError(t: Throwable?) {}
}
