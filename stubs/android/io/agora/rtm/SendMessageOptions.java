// Stand-in for Agora RTM (io.agora.rtm.SendMessageOptions): with enableOfflineMessaging, a message to a peer that
// is not logged in is kept and delivered when the peer logs in.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}
