package signal

import android.util.Log
import com.cb.call.CallManager
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/** The result of refusing an incoming invitation; a failure leaves the call as it is (only logged). */
class RefuseInvitationCallback(private val manager: CallManager) : ResultCallback<Void?> {
    override fun onSuccess(responseInfo: Void?) {}

    override fun onFailure(errorInfo: ErrorInfo?) {
        Log.e("[ CallManager ]", "refuse invitation failed: $errorInfo, channel ${manager.getChannelName()}")
    }
}
