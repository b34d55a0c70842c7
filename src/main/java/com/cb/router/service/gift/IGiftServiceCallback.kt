package com.cb.router.service.gift

import com.net.httpworker.entity.GiftsBean

/** The gift dialog's actions: recharge, or send the chosen gift. */
interface IGiftServiceCallback {
    fun goReCharge()

    fun onSendGiftBean(giftCountNum: Int, giftsBean: GiftsBean?)
}
