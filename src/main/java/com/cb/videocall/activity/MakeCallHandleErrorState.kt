package com.cb.videocall.activity

import callstate.CallProcessState
import com.cb.videocall.CommonCallManager
import kotlinx.coroutines.delay

/**
 * Waits 15 seconds (15000 ms) and then ends the call on the state's channel, unless the coroutine
 * is cancelled first.
 */
suspend fun handleErrorState(callInfo: CallProcessState) {
        delay(1000L * 15)
        val channel = callInfo.channel
        CommonCallManager.instance.endCall(channel,false)
    }
