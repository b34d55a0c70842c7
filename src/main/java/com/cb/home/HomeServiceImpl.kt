package com.cb.home

import android.content.Context
import androidx.core.os.bundleOf
import app.network.ResponseObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.chat.dialog.SendSuperLikeDialog
import com.cb.http.BaseResponse
import com.cb.http.repository.GiftRepo
import com.cb.router.service.IHomeService
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity
import com.net.httpworker.entity.GiftsData

/**
 * The home hooks ("/home/service") behind HomeServiceProvider: the super-like prompt that the call
 * screen's running light opens.
 */
@Route(path = "/home/service")
class HomeServiceImpl : IHomeService {

    override fun init(context: Context?) {}

    /**
     * The anchor of the running call asks for the gift of the running light's line on show (the gift
     * list names it by its picture); Send opens the call's gift panel (its gift goes to that anchor).
     */
    override fun showSuperLikeDialog(context: Context) {
        val dialog = SendSuperLikeDialog()
        val call = context as? CallActivity
        dialog.onSend = { call?.callingHolder?.binding?.ivVideoGift?.performClick() }
        val icon = call?.callingHolder?.binding?.broadcastView?.shown?.gift_avatar
        GiftRepo.getGiftList(object : ResponseObserver<GiftsData?>(null) {
            override fun handleResponse(response: BaseResponse<GiftsData?>?) {
                val gift = response?.data?.list?.firstOrNull { it.mid_pic == icon }
                dialog.showDialog(context, bundleOf("sender_id" to CommonCallManager.getInstance().getAnchorId(), "is_super_gift" to true,
                    "gift_id" to gift?.id?.toString(), "gift_title" to gift?.name, "gift_icon" to icon))
            }

            override fun handleError(e: Throwable?) = handleResponse(null)
        })
    }
}
