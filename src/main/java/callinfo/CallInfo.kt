package callinfo

import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.response.AnchorProfileForCall
import signal.LocalCallInvitation
import signal.RemoteCallInvitation

/**
 * One call as the call manager keeps it: the server's call data (channel, token, callee) plus the
 * caller, where the call came from, its invitations and the profiles fetched for it. Two CallInfos
 * are the same call when channel, caller and callee agree: the signalling reports a call with a
 * CallInfo of its own, which the manager compares with the one it holds.
 */
class CallInfo : CallBaseInfo() {
    var callerId: String? = null
    var source: String? = null
    var type: String? = null
    val calleeHistory: MutableList<String?> = ArrayList()
    var profiles: MutableMap<String, AnchorProfileForCall>? = null
    var localInvitation: LocalCallInvitation? = null
    var remoteInvitation: RemoteCallInvitation? = null
    var isRealCall = true
    var isFreeStoryCall = false
    var isTransfer = false
    /** Seconds since the call was connected. */
    var duration = 0L
    val isConnected: Boolean get() = duration > 0

    /** Takes the server's answer to an invitation (channel, token, callee, free time). */
    fun update(info: CallBaseInfo?) {
        if (info == null || info === this) return
        agoraId = info.agoraId
        channel = info.channel
        token = info.token
        callee = info.callee
        freeCall = info.freeCall
        freeCallSecond = info.freeCallSecond
        fakeVideoContent = info.fakeVideoContent
    }

    override fun equals(other: Any?): Boolean =
        other is CallInfo && other.channel == channel && other.callerId == callerId && other.callee == callee

    override fun hashCode(): Int = (channel ?: "").hashCode()
}
