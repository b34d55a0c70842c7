package callobserver

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.cb.videocall.CommonCallManager

/** The server's answer to refusing an incoming call: the invitation is refused over RTM and the call ends. */
class RefuseObserver(private val manager: CommonCallManager) : ResponseObserver<Any>(null) {
    override fun handleResponse(response: BaseResponse<Any>?) {
        manager.refuseRemoteInvitation(manager.callInfo?.remoteInvitation)
        manager.onRefuseCallSuccess()
        manager.finishCall("我拒绝了通话", false)
    }

    override fun handleError(e: Throwable?) {
        handleResponse(null)
    }
}
