/*
 * Routes failed responses to the global request listeners before passing them on. On a non-success
 * response, each listener gets the error code and a bundle holding error_msg. Code 7001 then
 * triggers onRelogin, and TokenInvalid or TokenAuthenticationFailed (in any case) trigger
 * onTokenInvalid; in those cases handleResponse is skipped. Every other response, success or not,
 * reaches handleResponse, and stream errors go to handleError.
 */
package app.network

import android.os.Bundle
import com.cb.http.BaseResponse

abstract class ResponseObserver<T> @JvmOverloads constructor(@JvmField val extras:Bundle? = null) : ResponseHandler<T>() {
    final override fun onError(t: Throwable) {
        handleError(t)
    }

    final override fun onNext(response: BaseResponse<T>) {
        /**初始化错误信息*/
        if (!response.isSuccess) {
            for (listener in ResponseListeners.listeners) {
                // When extras is given, that same Bundle is written with error_msg and passed to
                // every listener; otherwise each listener gets a fresh Bundle.
                var ext:Bundle? = extras
                if(ext==null){
                    ext = Bundle()
                }
                // 去除正确返回值，其它值均为错误返回值
                ext!!.putString("error_msg",response.errorMsg)
                listener?.onError(response.errorCode,ext)
            }
            // This comparison is case sensitive, unlike the token checks below.
            if (response.errorCode.equals("7001")) {
                val iterator: Iterator<OnRequestListener> =
                    ResponseListeners.listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next()?.onRelogin()
                }
                return
            }else if(response.errorCode.equals("TokenInvalid",ignoreCase = true) || response.errorCode.equals("TokenAuthenticationFailed",ignoreCase = true)){
                val iterator: Iterator<OnRequestListener> =
                    ResponseListeners.listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next()?.onTokenInvalid()
                }
                return
            }
        }
        handleResponse(response)
    }

    final override fun onComplete() {}
}
