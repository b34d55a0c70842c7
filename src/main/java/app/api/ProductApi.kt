/*
 * Retrofit endpoints that fetch product lists for stores, popups and member offers, plus popup
 * counters and the list of payment methods. Nearly every list call returns the same ProductData
 * wrapper, so screens differ only in which path they hit. Both the BaseResponse and its payload
 * are declared nullable, so callers must handle a missing wrapper and a missing payload as
 * separate cases. The two counter calls return untyped Any?, and the reader has to interpret that
 * value itself. getPaymentList is the only call that yields a List, and that list may be null.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.ProductData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation from these annotations. Passing a null body to any method
 * fails when the method is invoked, before a request is sent.
 */
interface ProductApi {
    /**
     * 获取视频通话钻石的商品
     */
    @POST("/v1/payment/product/diamondWill")
    fun getDiamondWillProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 获取视频cardPopup的商品
     */
    @POST("/v1/payment/product/CardPopup")
    fun getCardPopupProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 获取way的商品
     */
    @POST("/v1/payment/product/ways")
    fun getWayProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>


    /**
     * 获取会员商品
     */
    @POST("/v1/payment/product/vipWill")
    fun getVipWillProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 付费页打折购买商品
     */
    @POST("/v1/payment/product/vipPopup")
    fun getVipPopupProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 付费页原价商品
     */
    @POST("/v1/payment/product/GoodsPopup")
    fun getGoodsPopupProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 钻石商店商品
     */
    @POST("/v1/payment/product/diamondStore")
    fun getDiamondsList(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * VIP商店商品
     */
    @POST("/v1/payment/product/vipStore")
    fun getVipStoreProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * This reads the diamondPopup path and yields the same ProductData shape as the other list
     * calls, so callers can reuse the same handling for it.
     */
    @POST("/v1/payment/product/diamondPopup")
    fun getDoublePriceProductList(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 获取一次性商品列表
     */
    @POST("/v1/payment/product/oneTimeProduct")
    fun getOneTimeProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * 获取钻石  聊天 语音的弹窗的次数
     */
    @POST("/v1/payment/product/diamondPopupTimes")
    fun getDiamondPopupTimes(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>


    /**
     * 获取VIP  聊天 语音的弹窗的次数
     */
    @POST("/v1/payment/product/vipPopupTimes")
    fun getVipPopupTimes(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>


    /**
     * 获取 新手用户商品列表
     */
    @POST("/v1/payment/product/kisChat/newUserProductList")
    fun getNewUserProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /**
     * Kis会员
     */
    @POST("/v1/payment/product/kisChatVipList")
    fun getKisChatVipProducts(@Body body: RequestBody?): Observable<BaseResponse<ProductData?>?>

    /** The ways to pay the store offers (Google Play first). */
    @POST("/v1/payment/paymentList")
    fun getPaymentList(@Body body: RequestBody?): Observable<BaseResponse<List<Payment>?>?>
}
