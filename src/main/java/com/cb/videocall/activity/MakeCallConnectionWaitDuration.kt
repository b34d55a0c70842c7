/*
 * Tick handler that re-enables the decline button at full opacity once the wait ends. For example,
 * with duration 5 this happens at tick 4, and the timer is then disposed.
 */
package com.cb.videocall.activity

class MakeCallConnectionWaitDuration(private val duration: Long, private val activity: CallActivity,private val holder: CallActivity.MakeCallHolder) :
    Function1<Long, Unit> {
    override fun invoke(byteIndex: Long) {
        if ((byteIndex + 1) >= duration) {
            activity.aboutCallBtn(true)
            holder.binding?.btnDecline?.isEnabled = true
            holder.binding?.btnDecline?.alpha = 1f
            holder.connectWaitDisposable?.dispose()
        }
    }
}
