package callobserver

import callbase.CallSignal
import callinfo.CallInfo
import com.cb.call.CallManager

/** Cancels the match invitations the other anchors did not answer; a failure to send is logged by the manager. */
class CancelInvitationCallback(private val manager: CallManager) : CallSignal.CallerCallback {
    override fun onRequestResult(requestStatus: Int, callInfoResult: CallInfo?) {
        manager.onRequestResult(requestStatus, callInfoResult)
    }
}
