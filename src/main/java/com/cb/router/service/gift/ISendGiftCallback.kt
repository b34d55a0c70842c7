/*
 * Reports a gift send's result: the receiver, extra text and gift on success, or a message on
 * failure.
 */
package com.cb.router.service.gift

import com.net.httpworker.entity.GiftsBean

/** The outcome of GiftServiceProvider.sendGift. */
interface ISendGiftCallback {
    fun sendSuccess(receiverId: Int, extra: String?, bean: GiftsBean)

    fun onFailure(msg: String?)
}
