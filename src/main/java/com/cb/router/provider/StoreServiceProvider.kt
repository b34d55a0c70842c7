/*
 * Implements IStoreService by forwarding store dialogs, product queries, payment state and cleanup
 * to the implementation at "/store/service". Because the lookup may yield null, every forwarding
 * call is null-guarded. Without a service, the dialog and action methods do nothing, the product
 * queries return null, and isInPayment returns false. getSourceFromInt is not forwarded. It turns
 * the store-source codes into short label strings.
 */
package com.cb.router.provider

import android.content.Context
import android.os.Bundle
import router.RouterHolder
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.net.httpworker.entity.Product

object StoreServiceProvider: IStoreService {

    /**
     * Resolved eagerly, the first time the object is accessed. With no route it holds null.
     */
    private val storeService: IStoreService? = run {
        RouterHolder.getInstance().javaClass
        // A null navigation result becomes null here. A non-null object of another type still
        // throws ClassCastException while the object initializes.
        RouterHolder.build("/store/service").navigation() as IStoreService?
    }

    override fun init(context: Context?) {

    }

    override fun showCardPaymentDialog(context: Context) { storeService?.showCardPaymentDialog(context) }

    override fun showInsufficientBalanceDialog(context: Context, showDiamond: Boolean,
                                      callback: IStoreCallback?) { storeService?.showInsufficientBalanceDialog(context, showDiamond, callback) }

    override fun showCoinChargeDialog(context: Context, from: Int, callback: IStoreCallback?) { storeService?.showCoinChargeDialog(context, from, callback) }

    override fun showVipChargeDialog(context: Context, from: Int, callback: IStoreCallback?) { storeService?.showVipChargeDialog(context, from, callback) }

    override fun showDiamondWillingDialog(context: Context, from: Int, callback: IStoreCallback?) { storeService?.showDiamondWillingDialog(context, from, callback) }

    override fun showVipWillingDialog(context: Context, from: Int, callback: IStoreCallback?) { storeService?.showVipWillingDialog(context, from, callback) }

    /**
     * These queries return null both when no service was resolved and when the service itself
     * returns null, so callers cannot tell the two cases apart.
     */
    override fun getFirstChargeProduct(): Product? = storeService?.getFirstChargeProduct()
    override fun getFirstChargeProductList(): List<Product>? = storeService?.getFirstChargeProductList()
    override fun getFirstChargeProductCountDown(): Long? = storeService?.getFirstChargeProductCountDown()
    override fun getWillingnessCoin(): Product? = storeService?.getWillingnessCoin()
    override fun getWillingnessVip(): Product? = storeService?.getWillingnessVip()

    /**
     * A code of 0 and any code outside the named constants give "unknown". For example, 11 gives
     * "gift", 22 gives "yx_list", and 23 or -1 give "unknown".
     */
    fun getSourceFromInt(source: Int) = when(source) {
        0 ->  "unknown"
        CHAT_STORE_SOURCE -> "chat"
        CALL_STORE_SOURCE -> "call"
        LEVEL_STORE_SOURCE -> "level_store"
        MINE_STORE_SOURCE -> "store"
        FREE_PAY_STORE_SOURCE -> "free_pay"
        PROGRAM_STORE_SOURCE -> "program"
        NEW_PKG_STORE_SOURCE -> "new_pkg"
        ALBUM_PURCHASE_STORE_SOURCE -> "album_purchase"
        CONSTELLATION_STORE_SOURCE -> "constellation"
        LIKE_STORE_SOURCE -> "like_me"
        GIFT_STORE_SOURCE -> "gift"
        CALL_BULR_VIDEO_STORE_SOURCE -> "call_bulr_video"
        HOME_STORE_SOURCE -> "home"
        MATCH_GENDER_STORE_SOURCE -> "match_gender"
        CHAT_OFFICIAL_STORE_SOURCE -> "chat_official_store"
        VIDEO_RECOMMEND_SOURCE -> "video_recommend"
        PAY_INSUFFICIENT -> "pay_insufficient"
        ACCEPT_CALL_SOURCE -> "accept_call"
        GAME_SOURCE -> "game"
        IN_CALLING -> "calling"
        YX -> "yx"
        YX_LIST -> "yx_list"
        else -> { "unknown" }
    }

    override fun showGetRewardDialog(context: Context, bundle: Bundle) { storeService?.showGetRewardDialog(context, bundle) }

    override fun showLeaveDialog(context: Context) { storeService?.showLeaveDialog(context) }

    /**
     * The elvis operator reports false when no store service was resolved.
     */
    override fun isInPayment(): Boolean = storeService?.isInPayment() ?: false

    override fun delete() { storeService?.delete() }

    override fun showPurchaseRecord(context: Context) { storeService?.showPurchaseRecord(context) }

    override fun showPayInsufficientDialog(context: Context, code: String) { storeService?.showPayInsufficientDialog(context, code) }
}
