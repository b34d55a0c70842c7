/*
 * Retrofit endpoints for payment: pay obtains an order, and the query calls return its PayResult.
 * Every call may emit a null wrapper or a null payload.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.PayOrderData
import com.net.httpworker.entity.PayResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {

    /**
     * 获取订单号
     */
    @POST("/v1/payment/pay")
    fun pay(@Body body: RequestBody?): Observable<BaseResponse<PayOrderData?>?>


    /**
     * 查询谷歌订单结果
     */
    @POST("/v1/payment/query/google")
    fun queryGoogle(@Body body: RequestBody?): Observable<BaseResponse<PayResult?>?>

    /**
     * This has the same PayResult shape as queryGoogle and queryPaytm; only the path differs.
     */
    @POST("/v1/payment/query")
    fun query(@Body body: RequestBody?): Observable<BaseResponse<PayResult?>?>

    @POST("/v1/payment/query/paytm")
    fun queryPaytm(@Body body: RequestBody?): Observable<BaseResponse<PayResult?>?>

}
