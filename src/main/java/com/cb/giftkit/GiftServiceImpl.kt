/*
 * Forwards sendGift to GiftRepo with the gift's id and reports the outcome to the caller's
 * ISendGiftCallback. It keeps at most one GiftDialog it opened in dialog, so a later show or
 * dismiss can close it.
 */
package com.cb.giftkit

import android.content.Context
import app.network.ResponseObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.http.BaseResponse
import com.cb.http.repository.GiftRepo
import com.cb.router.service.gift.IGiftService
import com.cb.router.service.gift.IGiftServiceCallback
import com.cb.router.service.gift.ISendGiftCallback
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.profile.AccountData

/**
 * The gift service ("/gift/service") behind GiftServiceProvider: shows the gift panel and sends a
 * gift (paid in coins on the server; a short balance fails with the server's message).
 */
@Route(path = "/gift/service")
class GiftServiceImpl : IGiftService {

    private var dialog: GiftDialog? = null

    override fun init(context: Context?) {}

    override fun sendGift(receiverId: Int, type: Int, tid: String?, count: Int, bean: GiftsBean, callback: ISendGiftCallback) {
        GiftRepo.sendGift(receiverId, bean.id, count, type, tid, object : ResponseObserver<AccountData?>(null) {
            override fun handleResponse(response: BaseResponse<AccountData?>?) {
                // Only an explicit success counts; a null response reaches onFailure with a null
                // message.
                if (response?.isSuccess == true) callback.sendSuccess(receiverId, tid, bean) else callback.onFailure(response?.errorMsg)
            }

            override fun handleError(e: Throwable?) = callback.onFailure(e?.message)
        })
    }

    override fun showGiftDialog(context: Context, callback: IGiftServiceCallback) {
        // Closing any earlier panel first means a second show never leaves an untracked panel
        // open.
        dismissGiftDialog()
        dialog = GiftDialog().also {
            it.callback = callback
            it.showDialog(context, null)
        }
    }

    override fun dismissGiftDialog() {
        dialog?.dismissDialog()
        // Cleared so a repeated dismiss does nothing.
        dialog = null
    }
}
