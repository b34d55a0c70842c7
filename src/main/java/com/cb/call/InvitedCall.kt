/*
 * Calls the invite API for a requestId and strategy, then reports the request step to the flow
 * helper on the main thread. On success in a story call, it resets state, opens the call activity
 * and marks the view as connecting. Fake video content then sets state 2, hands the info to
 * mCallInfoCallback, plays the video, prepares RTC and starts the duration timer; otherwise
 * applyCallInfo takes over. Failures in a story call are ignored, and other failures map their
 * codes to busy, offline, recharge or a generic fail state.
 */
package com.cb.call

import callstate.CallStateHelper
import com.cb.call.bean.CallProcessEnum
import com.cb.http.ApiResult
import com.cb.rtc.RtcManager
import com.net.httpworker.entity.CallBaseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 主动邀请主播视频接口
 */
internal suspend fun CallManager.invitedCall(requestId: String, callStrategy: String) {
    //to 调用邀请接口
    val result = getCallModel().inviteCall(requestId, callStrategy)
    //切换到主线程
    withContext(Dispatchers.Main) {
        mFlowNotifyHelper.postBackgroundProcess(CallFlowState.STATE_INITIATIVE_REQ_INVITE_CALL)
    }

    if (result is ApiResult.HttpSuccess<CallBaseInfo>) {
        val messageInfo = result.data
        if (isStoryCall()) {
            resetCallState()
            openCallActivity()
            //to 增加缓冲时间
            delay(500L)

            val mCallView = mCallView
            if (mCallView != null) {
                CallStateHelper.updateProcess(callProcess,
                        CallProcessEnum.ACCEPT, "假视频Connecting")
                mCallView.updateCallProcessState(callProcess)
            }
        }

        // messageInfo can be null here, and then applyCallInfo receives null.
        if (messageInfo?.fakeVideoContent != null) {
            setState(2)
            //to 回调接口返回的通话基本信息
            mCallInfoCallback?.onCallInfo(messageInfo)

            //to 播放假视频
            mCallView?.playFakeVideo(
                messageInfo.fakeVideoContent?.videoUrl,
                messageInfo.fakeVideoContent?.endTime ?: 0,
                messageInfo.channel ?: ""
            )

            val rtcManager = RtcManager.getInstance()
            rtcManager.prepare()
            // The callee id comes from mCallInfo, not messageInfo, and the !! throws if mCallInfo
            // or its callee is null.
            setupRtcEngine(mCallInfo?.callee?.toInt()!!)
            //to 启动计时器
            startDurationTimer(true)
        } else {
            applyCallInfo(messageInfo)

        }
    } else if (result is ApiResult.Failure<CallBaseInfo>) {

        if (isStoryCall()) {
            //to 假视频场景下邀请接口异常不处理
            return
        }

        val mCallView = mCallView
        // Error codes are compared as strings, so a numeric code must match these texts exactly.
        if (result.code == "6015") {
            if (mCallView != null) {
                CallStateHelper.updateProcess(callProcess,
                        CallProcessEnum.BUSY, "对方忙,${result.code}")
                mCallView.updateCallProcessState(callProcess)
            }
        } else if (result.code == "80002") {
            //处理主播端离线的异常结果
            if (mCallView != null) {
                CallStateHelper.updateProcess(callProcess,
                        CallProcessEnum.OFFLINE, "对方离线,${result.code}")
                mCallView.updateCallProcessState(callProcess)
            }
        } else if (result.code == "8301") {
            // Only the recharge path switches to the main thread, waiting 200 ms before opening
            // the window.
            withContext(Dispatchers.Main) {
                delay(200)
                // 打开充值页面window
                mCallView?.openRechargeWindow(result)
            }

        } else {
            //其他未知异常：
            if (callStrategy != "strategy_call") {
                mCallView?.let {
                    CallStateHelper.updateProcess(callProcess,
                            CallProcessEnum.FAIL, "邀请接口失败,${result.code}")
                    it.updateCallProcessState(callProcess)
                }
            } else {
                // For strategy_call the failure text also carries result.message.
                mCallView?.let {
                    CallStateHelper.updateProcess(callProcess,
                            CallProcessEnum.FAIL, "邀请接口失败,${result.code} - ${result.message}")
                    it.updateCallProcessState(callProcess)
                }
            }
        }

    }
}
