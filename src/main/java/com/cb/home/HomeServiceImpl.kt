package com.cb.home

import android.content.Context
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.chat.dialog.SendSuperLikeDialog
import com.cb.router.service.IHomeService
import com.cb.videocall.CommonCallManager
import com.cb.videocall.activity.CallActivity

/**
 * The home hooks ("/home/service") behind HomeServiceProvider: the super-like prompt that the call
 * screen's running light opens.
 */
@Route(path = "/home/service")
class HomeServiceImpl : IHomeService {

    override fun init(context: Context?) {}

    /** The anchor of the running call asks for a gift; Send opens the call's gift panel (its gift goes to that anchor). */
    override fun showSuperLikeDialog(context: Context) {
        val dialog = SendSuperLikeDialog()
        dialog.onSend = { (context as? CallActivity)?.callingHolder?.binding?.ivVideoGift?.performClick() }
        dialog.showDialog(context, bundleOf("sender_id" to CommonCallManager.getInstance().getAnchorId(), "is_super_gift" to true))
    }
}
