package shop

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.net.httpworker.entity.ProductData
import net.melsatia.ProductListListener

/** Hands a product set to the listener: its packages and the same packages in rupees (null when the call fails). */
open class ProductListObserver(private val listener: ProductListListener) : ResponseObserver<ProductData?>(null) {
    override fun handleResponse(t: BaseResponse<ProductData?>?) {
        val data = if (t?.isSuccess == true) t.data else null
        listener.onProductList(data?.list, data?.usd_to_inr_rate_list)
    }

    override fun handleError(t: Throwable?) {
        listener.onProductList(null, null)
    }
}

/** The pop-up's product set; its limited-time offer starts the offers' clock (TimerUtils). */
class PopupProductListObserver(listener: ProductListListener) : ProductListObserver(listener) {
    override fun handleResponse(t: BaseResponse<ProductData?>?) {
        if (t?.isSuccess == true) TimerUtils.start(t.data?.end_time)
        super.handleResponse(t)
    }
}
