package callobserver

import app.network.ResponseObserver
import com.cb.call.CallManager
import com.cb.http.BaseResponse
import com.net.httpworker.entity.CallState

/**
 * The 10-second check of a running call: its pay info goes to the call screen; a call the server
 * has ended (state 0) is left; a failed check counts towards the three that end the call.
 */
class CallStateCheckObserver(private val manager: CallManager, private val channel: String) : ResponseObserver<CallState?>(null) {
    override fun handleResponse(response: BaseResponse<CallState?>?) {
        val state = response?.data
        if (response == null || !response.isSuccess || state == null) {
            manager.onHeartCheckError(channel)
            return
        }
        manager.callView?.callCheckTime(state.callPayInfo)
        if (state.state == 0 && channel == manager.getChannelName()) manager.leaveChannel("服务端通话已结束")
    }

    override fun handleError(e: Throwable?) {
        manager.onHeartCheckError(channel)
    }
}
