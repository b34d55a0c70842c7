package rtccallback

/**
 * RTC engine events as RtcManager's listener hands them to the call manager. The names are the
 * call manager's: onJoinChannelFailed is a remote user joining the channel.
 */
interface RtcEventCallback {
    fun onJoinChannelSuccess(type: String?)

    fun onJoinChannelFailed(uid: Int, channel: String?)

    fun onJoinChannelError(type: String?)

    fun onUserOffline(uid: Int, channel: String?)

    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)

    fun onKickedByServer(channel: String?)

    fun onConnectionInterrupted()
}
