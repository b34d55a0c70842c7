/*
 * View callbacks for a program list and for the result of placing an order.
 */
package app.order

import com.net.httpworker.entity.ProgramList
import app.base.BaseView

interface ProgramOrderView : BaseView {

    fun onProgramList(programList: MutableList<ProgramList>?)

    fun onPlaceOrderSuccess(orderId: String, programList: ProgramList)

    fun onPlaceOrderFailure(message: String?)
}
