package shop

import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product

/** What the coin store screens show: packages, balance, ways to pay, and the end of a purchase. */
interface DiamondsView {
    fun onDiamondsList(diamondList: List<Product>?, vipList: List<Product>?)
    fun onMyBalance(balance: Int)
    fun onPaymentList(payList: List<Payment>?)
    fun payFinish(isSuccess: Boolean)
}
