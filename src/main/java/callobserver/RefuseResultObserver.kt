package callobserver

import app.network.ResponseObserver
import com.cb.http.BaseResponse

/** The server's answer to refusing a call that was already ended locally: nothing is left to do. */
class RefuseResultObserver : ResponseObserver<Any>(null) {
    override fun handleResponse(response: BaseResponse<Any>?) {}

    override fun handleError(e: Throwable?) {}
}
