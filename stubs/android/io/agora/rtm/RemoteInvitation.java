// Stand-in for Agora RTM (io.agora.rtm.RemoteInvitation): a call invitation this client received (see RtmCallManager).
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String content;
    private final String channelId;
    private String response;
    volatile int state = RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_INVITATION_RECEIVED;
    final LocalInvitation local;
    final RtmClient callee;

    RemoteInvitation(LocalInvitation local, String callerId, RtmClient callee) {
        this.local = local;
        this.callerId = callerId;
        this.content = local.getContent();
        this.channelId = local.getChannelId();
        this.callee = callee;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getState() {
        return state;
    }
}
