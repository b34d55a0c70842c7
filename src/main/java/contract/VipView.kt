package contract

import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.VipPageData

/** What the VIP store screens show: the VIP page, packages, ways to pay, and the end of a purchase. */
interface VipView {
    fun onVipPageData(data: VipPageData?)
    fun onVipProductList(data: List<Product>?)
    fun onPaymentList(payments: List<Payment>?)
    fun payFinish(success: Boolean) {}
}
