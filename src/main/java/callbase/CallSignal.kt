package callbase

import callinfo.CallInfo

/**
 * The call signalling's events. The signal manager (RtmCallSignalManager) reports them to a
 * CallSignal, which hands the caller's to [stateListener] and the callee's to [eventListener]
 * (both the call manager). The names are the call manager's; each says what it means below.
 */
class CallSignal {
    var stateListener: CallerCallback? = null
    var eventListener: CalleeCallback? = null

    interface CallerCallback {
        /** The invitation could not be sent (status: 1 peer offline, 2 no answer, else the error). */
        fun onRequestResult(requestStatus: Int, callInfoResult: CallInfo?) {}

        /** The peer got the invitation. */
        fun onCallCanceled(channelId: CallInfo?) {}

        /** The peer accepted. */
        fun onCallEnded(channelId: CallInfo?) {}

        fun onRefusedByPeer(callInfoResult: CallInfo?) {}

        /** The own invitation was cancelled. */
        fun onCallRinging(callerCalleeInfoResult: CallInfo?) {}

        fun onCallRejected() {}
    }

    interface CalleeCallback {
        fun onIncomingCall(info: CallInfo?) {}

        /** The own answer was accepted by the signalling. */
        fun onCallConnected(channelId: CallInfo?) {}

        /** The own refusal went through. */
        fun onIncomingCallEnd(channelId: CallInfo?) {}

        fun onRemoteInvitationCanceled(callInfoResult: CallInfo?) {}

        /** The incoming invitation failed (status: 1 caller offline, else the error). */
        fun onSetupResult(requestStatus: Int, callInfoResult: CallInfo?) {}
    }

    fun onRequestResult(requestStatus: Int, callInfoResult: CallInfo?) { stateListener?.onRequestResult(requestStatus, callInfoResult) }
    fun onCallCanceled(channelId: CallInfo?) { stateListener?.onCallCanceled(channelId) }
    fun onCallEnded(channelId: CallInfo?) { stateListener?.onCallEnded(channelId) }
    fun onRefusedByPeer(callInfoResult: CallInfo?) { stateListener?.onRefusedByPeer(callInfoResult) }
    fun onCallRinging(callerCalleeInfoResult: CallInfo?) { stateListener?.onCallRinging(callerCalleeInfoResult) }
    fun onCallRejected() { stateListener?.onCallRejected() }
    fun onIncomingCall(info: CallInfo?) { eventListener?.onIncomingCall(info) }
    fun onCallConnected(channelId: CallInfo?) { eventListener?.onCallConnected(channelId) }
    fun onIncomingCallEnd(channelId: CallInfo?) { eventListener?.onIncomingCallEnd(channelId) }
    fun onRemoteInvitationCanceled(callInfoResult: CallInfo?) { eventListener?.onRemoteInvitationCanceled(callInfoResult) }
    fun onSetupResult(requestStatus: Int, callInfoResult: CallInfo?) { eventListener?.onSetupResult(requestStatus, callInfoResult) }
}
