/*
 * Timer callback that ends the call via finishCall with a join-timeout reason; the tick is only
 * logged.
 */
package com.cb.call

import android.util.Log

internal class JoinChannelTimeoutHandler(private val manager: CallManager) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        Log.d("[ CallManager ]", "onJoinChannelSuccess--60S HangUp: it:$tick")
        manager.finishCall("加入频道失败,60s内没有人加入，自动退出", true)
    }
}
