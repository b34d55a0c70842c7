// Stand-in for Agora RTM (io.agora.rtm.RtmMessage): a text message between peers.
package io.agora.rtm;

public class RtmMessage {
    private String text;
    private long serverReceivedTs;
    private boolean offlineMessage;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    public boolean isOfflineMessage() {
        return offlineMessage;
    }

    /** The copy a receiver gets, stamped as the service received it. */
    RtmMessage received(long timestamp, boolean offline) {
        RtmMessage copy = new RtmMessage(text);
        copy.serverReceivedTs = timestamp;
        copy.offlineMessage = offline;
        return copy;
    }
}
