/*
 * Tick handler that shows, in the match tips text, how many seconds remain before the call becomes
 * private and what it costs. For example, with endTimeText "30" at tick 25 it shows 5 s. At tick
 * 30 the count reaches 0, the timer is disposed and the layout is hidden.
 */
package com.cb.videocall.activity

import android.graphics.Color
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.net.httpworker.entity.MatchTips
import text.TipsTextBuilder

class MatchTipsCountdown(
    private val holder: CallActivity.CallingHolder,
    private val endTimeText: String?,
    private val tips: MatchTips,
    private val activity: CallActivity // 对应 CallActivity.this
) : Function1<Long, Unit> {

    override fun invoke(lifeSign: Long) {
        holder.binding?.matchTipsLayout?.visible()

        // Throws if endTimeText is null or is not a whole number.
        val endTime = endTimeText?.toLong()!!
        val remainingSeconds = endTime - lifeSign
        val callPrice = tips.callPrice

        val builder = TipsTextBuilder(holder.binding?.tvMatchTips).apply {
            append("After")
            append(" $remainingSeconds s")
            color = Color.parseColor("#FFFFF034")

            append(", it will become a private call.")
            append(" $callPrice")
            color = Color.parseColor("#FFFFF034")
        }

        builder.build()

        if (remainingSeconds <= 0) {
            activity.matchTipsDisposable?.dispose()
            holder.binding?.matchTipsLayout?.gone()
        }
    }
}
