/*
 * Handles the server reply to accepting an incoming call by updating the CallManager's call info,
 * view and signalling. On success it stores the accept data. When a signal manager exists it also
 * reports invitation status and accepts the remote invitation through the RTM call manager with an
 * AcceptInvitationCallback, then reports the accept_call event. Error replies and thrown errors
 * instead change the call state, finish the call or show a toast. Every path calls
 * aboutCallBtn(true) on the view.
 */
package com.cb.call

import android.os.Bundle
import call.CallStateHelper
import com.cb.call.bean.CallProcessEnum
import com.cb.http.BaseResponse
import com.cb.rtm.im.call.RtmCallSignalManager
import com.net.httpworker.entity.CallBaseInfo
import invitation.AcceptInvitationCallback
import app.network.ResponseObserver

internal class AcceptCallCallback(
    bundle: Bundle?,
    private val manager: CallManager
) : ResponseObserver<CallBaseInfo>(bundle) {

    /**
     * The FAIL state text is built from the thrown error's message, which becomes the string null
     * when the error or its message is null.
     */
    override fun handleError(e: Throwable?) {
        val callView = manager.callView
        callView?.aboutCallBtn(true)

        manager.callView?.let { view ->
            val callProcess = manager.callProcess
            CallStateHelper.setState(callProcess, CallProcessEnum.FAIL, "${e?.message}")
            view.updateCallProcessState(callProcess)
        }
        manager.showToast(
            manager.getResourceProvider().getString(
                R.string.answer_failure_reason,
                e?.message
            )
        )
    }

    override fun handleResponse(response: BaseResponse<CallBaseInfo>?) {
        if (response != null && response.isSuccess) {
            val callData = response.data
            val info = manager.callInfo
            info?.setCallAcceptData(callData)
            val callSignalManager = manager.callSignalManager
            if (callSignalManager != null) {
                val callInfo = manager.callInfo
                val localInvitation = callInfo?.localInvitation
                callSignalManager.callbackInvitationStatus()
                RtmCallSignalManager.getRtmCallManager()?.acceptRemoteInvitation(
                    localInvitation?.remoteInvitation,
                    AcceptInvitationCallback(manager)
                )
            }
            manager.reportCallEvent("accept_call")
        } else {
            val errorCode = response?.errorCode
            // A null response also reaches here with a null code and falls to the toast branch;
            // codes 6004 to 6009 finish the call, while 6015 marks it busy instead.
            when (errorCode) {
                "6004", "6005", "6006", "6007", "6008", "6009" -> {
                    manager.finishCall(
                        "acceptCall接口：${errorCode}-${response?.errorMsg}",
                        false
                    )
                }

                "6015" -> {
                    CallStateHelper.setState(
                        manager.callProcess, CallProcessEnum.BUSY,
                        "同意接口失败:${errorCode}"
                    )
                    manager.callView?.updateCallProcessState(manager.callProcess)
                }

                else -> manager.showToast(response?.errorMsg.toString())
            }
            manager.callView?.keyboardHideAndShow(false)
        }

        manager.callView?.aboutCallBtn(true)
    }
}
