/*
 * Runs when the match countdown fires: it logs the tick, cancels each outstanding match
 * invitation, then either ends matching or falls back to a fake video call. The captured objectRef
 * is only read for logging. Which branch runs depends only on whether callInfo carries
 * fakeVideoContent.
 */
package com.cb.call

import android.util.Log
import app.call.callback.CallStartRunnable
import callobserver.CancelInvitationCallback
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.CallBaseInfo
import app.event.EventMessage
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import app.util.ToastUtil

internal class CountDownLimitTimeHandler(
    private val manager: CallManager,
    private val objectRef: Ref.ObjectRef<Any>,
    private val callInfo: CallBaseInfo?,
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        Log.d("[ CallManager ]", "startCountDownLimitTime:countDownTime:${objectRef.element} ,time:${time}")
        // Every match invitation still out is cancelled at its anchor before the outcome is decided.
        manager.matchCalleeInfos.forEach {
            manager.callSignalManager?.cancelInvitation(it, CancelInvitationCallback(manager))
        }

        // A null callInfo also lands here. The match_limit_time timer is disposed, matching
        // finishes, event 9008 is posted and the no-match toast is shown.
        if (callInfo?.fakeVideoContent == null) {
            manager.disposables.get("match_limit_time")?.dispose()
            manager.finishMatch()
            EventBus.getDefault().post(EventMessage(9008))
            ToastUtil.getInstance().show(
                0,
                manager.mContext.getString(R.string.no_match_found_for_user)
            )
        } else {
            // State 2 is the same value invitedCall sets before fake video playback.
            manager.setState(2)
            manager.openCallActivity()
            // CallStartRunnable gets callInfo on ThreadPool 1000 ms after the call activity is
            // opened.
            ThreadPool.postDelayed(1000, CallStartRunnable(manager, callInfo))
        }
    }
}
