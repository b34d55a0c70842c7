package signal

import io.agora.rtm.RemoteInvitation

/** An invitation this user received: from whom, for which channel, and the RTM invitation itself. */
class RemoteCallInvitation(val callerId: String?, val channelId: String?, val invitation: RemoteInvitation?)
