package app.network

import com.cb.http.BaseResponse

/** The observer of a request nobody waits for: only the global error handling applies. */
open class RequestCallback<T> : ResponseObserver<T>() {
    override fun handleResponse(t: BaseResponse<T>?) {}
    override fun handleError(t: Throwable?) {}
}
