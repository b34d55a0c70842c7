/*
 * Forwards gift calls to the IGiftService behind "/gift/service". The service is found through
 * RouterHolder on first use and cached by lazy for later calls.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.gift.IGiftService
import com.cb.router.service.gift.IGiftServiceCallback
import com.cb.router.service.gift.ISendGiftCallback
import com.net.httpworker.entity.GiftsBean
import router.RouterHolder

object GiftServiceProvider {

    private val service: IGiftService by lazy {
        RouterHolder.build("/gift/service").navigation() as IGiftService
    }

    /**
     * The arguments pass through untouched, and the result is whatever the service's sendGift
     * returns.
     */
    fun sendGift(receiverId: Int, type: Int, tid: String?, count: Int, bean: GiftsBean, callback: ISendGiftCallback) =
        service.sendGift(receiverId, type, tid, count, bean, callback)

    fun showGiftDialog(context: Context, callback: IGiftServiceCallback) = service.showGiftDialog(context, callback)

    fun dismissGiftDialog() = service.dismissGiftDialog()
}
