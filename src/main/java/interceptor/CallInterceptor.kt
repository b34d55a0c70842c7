package interceptor

import callinfo.CallInfo
import com.cb.call.CallManager

/** A check run before a call is placed or answered: intercept returns true to stop it, then onIntercept runs. */
interface CallInterceptor {
    fun intercept(info: CallInfo?, manager: CallManager): Boolean

    fun onIntercept()
}
