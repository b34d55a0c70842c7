/*
 * Countdown tick handler that shows the shelter dialog, with the current channel and anchor id,
 * when the last tick is reached. For example, with total 10 it fires at tick 9. After that it
 * disposes the holder's countdown so the dialog is not shown again.
 */
package com.cb.videocall.activity

import androidx.core.os.bundleOf
import com.cb.router.provider.DialogProvider
import com.cb.videocall.CommonCallManager

class CallingHolderShelterCountDown(val total: Int, private val activity: CallActivity,val holder: CallActivity.CallingHolder) :
    Function1<Long, Unit> {
    override fun invoke(tick: Long) {
        if (tick + 1 >= total) {
            val anchorId = CommonCallManager.getInstance().getAnchorId()
            val channel = CommonCallManager.getInstance().getChannelName()
            DialogProvider.showShelterDialog(
                activity,
                bundleOf(
                    "channel" to channel,
                    "anchorId" to anchorId,
                )
            )
            holder.countDownDisposable?.dispose()
        }
    }
}
