/*
 * Creating an invitation wraps the RTM LocalInvitation and records the wrapper in sent, and
 * sending it records the caller's sender callback. RTM then calls the listener methods below, and
 * each one builds a CallInfo through infoOf and passes it to callback. The one exception is
 * local-invitation failures, which go to the stored sender when there is one. Nothing is received
 * until ensureInit has registered this object on an existing RTM client, so start or
 * createInvitation must run after the IM client is made.
 */
package com.cb.rtm.im.call

import app.session.UserSession
import callbase.CallSignal
import callinfo.CallInfo
import com.cb.rtm.RtmManager
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmCallManager
import signal.LocalCallInvitation
import signal.RemoteCallInvitation

/**
 * Call signalling over RTM call invitations: the caller's invitation names the channel the call
 * runs on. Each RTM event reaches [callback] with a CallInfo of the call it belongs to (caller,
 * callee, channel and its invitations), under the call manager's names: CallSignal says what each
 * means (onCallCanceled: the peer got the invitation, onCallEnded: accepted, onCallRinging: cancelled).
 */
class RtmCallSignalManager private constructor() : RtmCallEventListener {
    /**
     * Gets every RTM call event, except local-invitation failures that have a non-null sender
     * stored for them.
     */
    var callback: CallSignal? = null
    /**
     * Maps each RTM invitation made by createInvitation to its wrapper, so infoOf hands back the
     * same LocalCallInvitation the caller holds.
     */
    private val sent = HashMap<LocalInvitation, LocalCallInvitation>()
    /**
     * The sender callback for each sent invitation. A null sender stored here makes
     * onLocalInvitationFailure fall back to callback.
     */
    private val senders = HashMap<LocalInvitation, CallSignal.CallerCallback?>()
    /**
     * The call manager this object is registered on. It is compared by identity, so a new RTM
     * client gets the listener set again.
     */
    private var listening: RtmCallManager? = null

    fun start() = ensureInit()

    /** Listens to the RTM client's call events, once the IM client exists (it is made at IM login). */
    fun ensureInit() {
        // Returns quietly while there is no RTM client, and a later call tries again.
        val manager = getRtmCallManager() ?: return
        if (listening !== manager) {
            manager.setEventListener(this)
            listening = manager
        }
    }

    fun createInvitation(calleeId: String?, channel: String?): LocalCallInvitation? {
        ensureInit()
        // Null when there is no RTM client, and the caller then gets no invitation.
        val invitation = getRtmCallManager()?.createLocalInvitation(calleeId) ?: return null
        // The channel goes into both channelId and content, and the callee's side reads it back
        // from the RemoteInvitation's channelId in infoOf.
        invitation.channelId = channel
        invitation.content = channel
        return LocalCallInvitation(calleeId, channel, invitation).also { sent[invitation] = it }
    }

    /** Sends the invitation; a failure to send goes to [sender]'s onRequestResult with the RTM error code. */
    fun sendInvitation(invitation: LocalCallInvitation?, sender: CallSignal.CallerCallback?) {
        val local = invitation?.invitation
        // An invitation without an RTM object fails at once with -1 and no CallInfo.
        if (local == null) {
            sender?.onRequestResult(-1, null)
            return
        }
        // Stored before sending so that an asynchronous onLocalInvitationFailure can find it.
        senders[local] = sender
        // With no RTM client nothing is sent, and sender is not told.
        getRtmCallManager()?.sendLocalInvitation(local, failureTo(sender, local))
    }

    fun cancelInvitation(invitation: LocalCallInvitation?, sender: CallSignal.CallerCallback?) {
        val local = invitation?.invitation ?: return
        // Only a failure to cancel reaches sender here. A successful cancel arrives from RTM
        // through onLocalInvitationCanceled.
        getRtmCallManager()?.cancelLocalInvitation(local, failureTo(sender, local))
    }

    /**
     * Reports failures only; success is left to the event methods below. A null errorInfo becomes
     * -1.
     */
    private fun failureTo(sender: CallSignal.CallerCallback?, local: LocalInvitation) = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {}

        override fun onFailure(errorInfo: ErrorInfo?) {
            sender?.onRequestResult(errorInfo?.errorCode ?: -1, infoOf(local))
        }
    }

    private fun infoOf(local: LocalInvitation): CallInfo = CallInfo().apply {
        // On the caller's side the logged-in user is the caller, and the callee and channel come
        // from the invitation.
        callerId = UserSession.getUserId()
        callee = local.calleeId
        channel = local.channelId
        // Falls back to a new wrapper when the invitation was not made by createInvitation.
        localInvitation = sent[local] ?: LocalCallInvitation(local.calleeId, local.channelId, local)
    }

    /**
     * For an incoming invitation the roles flip: the remote user is the caller and the logged-in
     * user is the callee. Each event gets a new wrapper.
     */
    private fun infoOf(remote: RemoteInvitation): CallInfo = CallInfo().apply {
        callerId = remote.callerId
        callee = UserSession.getUserId()
        channel = remote.channelId
        remoteInvitation = RemoteCallInvitation(remote.callerId, remote.channelId, remote)
    }

    override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation) {
        callback?.onCallCanceled(infoOf(localInvitation))
    }

    override fun onLocalInvitationAccepted(localInvitation: LocalInvitation, response: String?) {
        callback?.onCallEnded(infoOf(localInvitation))
    }

    override fun onLocalInvitationRefused(localInvitation: LocalInvitation, response: String?) {
        callback?.onRefusedByPeer(infoOf(localInvitation))
    }

    override fun onLocalInvitationCanceled(localInvitation: LocalInvitation) {
        callback?.onCallRinging(infoOf(localInvitation))
    }

    override fun onLocalInvitationFailure(localInvitation: LocalInvitation, errorCode: Int) {
        val sender = senders[localInvitation]
        if (sender != null) sender.onRequestResult(errorCode, infoOf(localInvitation))
        else callback?.onRequestResult(errorCode, infoOf(localInvitation))
    }

    override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation) {
        callback?.onIncomingCall(infoOf(remoteInvitation))
    }

    override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation) {
        callback?.onCallConnected(infoOf(remoteInvitation))
    }

    override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation) {
        callback?.onIncomingCallEnd(infoOf(remoteInvitation))
    }

    override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation) {
        callback?.onRemoteInvitationCanceled(infoOf(remoteInvitation))
    }

    override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation, errorCode: Int) {
        // Failures of incoming invitations go to onSetupResult with RTM's error code.
        callback?.onSetupResult(errorCode, infoOf(remoteInvitation))
    }

    companion object {
        @JvmStatic
        val instance: RtmCallSignalManager by lazy { RtmCallSignalManager() }

        @JvmStatic
        fun getRtmCallManager(): RtmCallManager? = RtmManager.getInstance().client?.rtmCallManager
    }
}
