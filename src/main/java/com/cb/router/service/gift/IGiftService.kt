package com.cb.router.service.gift

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.GiftsBean

/** Gifts: send one, show or dismiss the gift dialog. Served at "/gift/service". */
interface IGiftService : IProvider {
    fun sendGift(receiverId: Int, type: Int, tid: String?, count: Int, bean: GiftsBean, callback: ISendGiftCallback)

    fun showGiftDialog(context: Context, callback: IGiftServiceCallback)

    fun dismissGiftDialog()
}
