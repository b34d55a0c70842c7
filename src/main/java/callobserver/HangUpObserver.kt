package callobserver

import app.network.ResponseObserver
import com.cb.call.CallManager
import com.cb.http.BaseResponse

/** The server's answer to a hang-up: the call is finished as hung up either way. */
class HangUpObserver(private val manager: CallManager) : ResponseObserver<Any?>(null) {
    override fun handleResponse(response: BaseResponse<Any?>?) {
        manager.finishCall("主动挂断", true)
    }

    override fun handleError(e: Throwable?) {
        manager.finishCall("主动挂断,${e?.message}", true)
    }
}
