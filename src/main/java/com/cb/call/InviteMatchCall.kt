/*
 * Starts a match call by asking the call model to invite with the given target. It then builds one
 * CallInfo per matched callee, sends each one a signalling invitation, and arms a one-shot timer
 * whose result goes to CountDownLimitTimeHandler. The manager's matchCallInfos and
 * matchCalleeInfos lists are cleared and refilled here in the same order, so the same index in
 * each refers to the same callee. On failure the call is finished with a toast, and a connect
 * failure also posts an event on the default EventBus.
 */
package com.cb.call

import android.util.Log
import androidx.exifinterface.media.b_2
import callinfo.CallInfo
import com.cb.http.ApiResult
import app.event.EventMessage
import signal.LocalCallInvitation
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import app.session.UserSession

internal suspend fun inviteMatchCall(
    manager: CallManager,
    targetId: String
) {
    val apiResult = manager.callModel
        .inviteCall("0", targetId)
    when (apiResult) {
        is ApiResult.HttpSuccess -> {
            val response = apiResult.data
            val sender = UserSession.getInstance().getUserId()
            val callees = response?.matchedList
            manager.matchCallInfos.clear()
            // A null matchedList leaves matchCallInfos empty, so no invitations are sent, yet the
            // match_call event is still reported and the timer still starts.
            callees?.forEach { callee ->
                CallInfo().apply {
                    this.callerId = sender
                    this.callee = callee.toString()
                    // The match's source: isMatchCall() reads it.
                    source = targetId
                }.let { info ->
                    manager.matchCallInfos.add(info)

                }
            }
            Log.d("[ CallManager ]", "inviteMatchCall: success-response:${response}")
            // Refilled in step with matchCallInfos. A null LocalCallInvitation is still added when
            // there is no signal manager, which keeps both lists the same length.
            manager.matchCalleeInfos.clear()
            manager.matchCallInfos.forEach { info ->
                info.channel = response?.channel
                info.token = response?.token
                info.agoraId = response?.agoraId
                Log.d(
                    "[ CallManager ]",
                    "realMatchCall: callee:${info.callee} channel:${info.channel}"
                )
                val invitation: LocalCallInvitation? = manager.callSignalManager?.let { signalManager ->
                    signalManager.createInvitation(info.callee, info.channel)
                }
                manager.matchCalleeInfos.add(invitation)
                manager.callSignalManager?.sendInvitation(invitation, manager)
            }
            Log.d(
                "[ CallManager ]",
                "realMatchCall: localInvitationList:${manager.matchCalleeInfos.size}"
            )
            manager.reportCallEvent("match_call")

            // A missing or zero limit falls back to 20 seconds
            var limitTime: Number = response?.limitTime ?: 20L
            if (limitTime == 0) {
                limitTime = 20L
            }

            // The timer fires once after limitTime seconds. Its disposable is put into
            // manager.disposables under match_limit_time, replacing any earlier entry under that
            // key.
            b_2.a(
                Observable.timer(
                    limitTime.toLong(),
                    TimeUnit.SECONDS
                )
            ).subscribe(
                CountDownLimitTimeHandler(manager, Ref.ObjectRef<Any>().apply { element = limitTime }, response)
            ).let { disposable -> manager.disposables.put("match_limit_time", disposable) }
        }

        is ApiResult.Failure -> {
            Log.d("[ CallManager ]", "inviteMatchCall: Error-response:${apiResult.code}--${apiResult.message}")
            CallManager.showToast("Error,${apiResult.message}")
            manager.finishCall("匹配呼叫出错,${apiResult.code}", false)


            // Only failure codes containing ConnectFail post the extra event, and that happens
            // after the call has already been finished.
            if (apiResult.code.contains("ConnectFail")) {
                EventBus.getDefault().post(EventMessage(9008))
            }
        }

    }

}
