package rtm

import com.cb.rtm.RtmManager
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * Turns the RTM send result into a result code for resultFn: 0 on success, else the error code.
 */
class SendCallback(private val resultFn: (Int) -> Unit, private val manager: RtmManager) : ResultCallback<Void?> {
    override fun onSuccess(result: Void?) {
        resultFn(0)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        resultFn(errorInfo?.errorCode ?: -1)
    }
}
