package signal

import io.agora.rtm.LocalInvitation

/** An invitation this user sends: to whom, for which channel, and the RTM invitation itself. */
class LocalCallInvitation(val calleeId: String?, val channelId: String?, val invitation: LocalInvitation?)
