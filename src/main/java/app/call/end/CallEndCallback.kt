/*
 * Handles a call-end response: when its data sets show_call_window, it shows the app rate dialog
 * on the top activity, doing nothing if there is none; errors are ignored.
 */
package app.call.end

import app.network.ResponseObserver
import com.cb.http.BaseResponse
import com.cb.router.provider.AccountServiceProvider
import com.net.httpworker.entity.CallEndData
import app.ActivityTracker

class CallEndCallback : ResponseObserver<CallEndData?>(null) {
    override fun handleResponse(response: BaseResponse<CallEndData?>?) {
        if (response?.data?.show_call_window == true) {
            val activity = ActivityTracker.instance.topActivity?:return
            AccountServiceProvider.showAppRateDialog(activity)
        }
    }

    override fun handleError(e: Throwable?) {
        //没必要处理
    }
}
