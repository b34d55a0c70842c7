// Stand-in for Agora RTM (io.agora.rtm.RtmChannelListener): what a channel member hears (see RtmChannel).
package io.agora.rtm;

public interface RtmChannelListener {
    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    default void onMemberJoined(RtmChannelMember member) {
    }

    default void onMemberLeft(RtmChannelMember member) {
    }
}
