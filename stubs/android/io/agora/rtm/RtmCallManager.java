// Small working replacement for Agora RTM's call invitations (io.agora.rtm.RtmCallManager): a client invites a peer
// logged in to the same in-process service (see RtmClient); the peer accepts or refuses, or the caller cancels, and
// both sides' RtmCallEventListeners hear of it on the main thread. An invitation to a peer who is not logged in fails
// with LOCAL_INVITATION_ERR_PEER_OFFLINE; one that nobody answers, refuses or cancels within 30 seconds expires on both sides.
package io.agora.rtm;

import static io.agora.rtm.RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_END;
import static io.agora.rtm.RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
import static io.agora.rtm.RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_NOT_STARTED;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_CANCELED;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_FAILURE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_IDLE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_ACCEPTED;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_CANCELED;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_INVITATION_RECEIVED;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_REFUSED;

import java.util.function.Consumer;

public class RtmCallManager {
    /** An invitation rings this long before it expires. */
    static final long INVITATION_TIMEOUT_MS = 30_000;
    private final RtmClient client;
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /**
     * Listener calls here go through RtmClient.post, whereas Agora's SDK calls these listeners on
     * its own worker thread, not the main thread.
     */
    private static void notify(RtmClient target, Consumer<RtmCallEventListener> event) {
        if (target == null) {
            return;
        }
        RtmCallEventListener l = target.getRtmCallManager().listener;
        if (l != null) {
            RtmClient.post(() -> event.accept(l));
        }
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.getCalleeId() == null) {
            RtmClient.fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "invalid invitation");
            return;
        }
        String callerId = client.userId();
        RtmClient callee = RtmClient.find(invitation.getCalleeId());
        synchronized (RtmCallManager.class) {
            if (invitation.state != LOCAL_INVITATION_STATE_IDLE) {
                RtmClient.fail(callback, INVITATION_API_CALL_ERR_ALREADY_END, "invitation already sent");
                return;
            }
            invitation.caller = client;
            if (callerId == null || callee == null) {
                invitation.state = LOCAL_INVITATION_STATE_FAILURE;
            } else {
                invitation.remote = new RemoteInvitation(invitation, callerId, callee);
                invitation.state = LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
            }
        }
        RtmClient.succeed(callback);
        if (invitation.remote == null) {
            int error = callerId == null ? RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_NOT_LOGGEDIN
                    : RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_PEER_OFFLINE;
            notify(client, l -> l.onLocalInvitationFailure(invitation, error));
            return;
        }
        RemoteInvitation remote = invitation.remote;
        notify(client, l -> l.onLocalInvitationReceivedByPeer(invitation));
        notify(callee, l -> l.onRemoteInvitationReceived(remote));
        RtmClient.postDelayed(() -> {
            if (end(remote, RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_FAILURE, LOCAL_INVITATION_STATE_FAILURE, null)) {
                notify(client, l -> l.onLocalInvitationFailure(invitation, RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_INVITATION_EXPIRE));
                notify(callee, l -> l.onRemoteInvitationFailure(remote, RtmStatusCode.RemoteInvitationError.REMOTE_INVITATION_ERR_INVITATION_EXPIRE));
            }
        }, INVITATION_TIMEOUT_MS);
    }

    /** Moves an invitation still ringing to its end states; false when it has already ended. */
    private static boolean end(RemoteInvitation remote, int remoteState, int localState, ResultCallback<Void> callback) {
        if (remote == null) {
            RtmClient.fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "invalid invitation");
            return false;
        }
        synchronized (RtmCallManager.class) {
            if (remote.state != REMOTE_INVITATION_STATE_INVITATION_RECEIVED) {
                RtmClient.fail(callback, INVITATION_API_CALL_ERR_ALREADY_END, "invitation already ended");
                return false;
            }
            remote.state = remoteState;
            remote.local.state = localState;
            remote.local.response = remote.getResponse();
        }
        RtmClient.succeed(callback);
        return true;
    }

    public void acceptRemoteInvitation(RemoteInvitation remote, ResultCallback<Void> callback) {
        if (end(remote, REMOTE_INVITATION_STATE_ACCEPTED, LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE, callback)) {
            notify(remote.callee, l -> l.onRemoteInvitationAccepted(remote));
            notify(remote.local.caller, l -> l.onLocalInvitationAccepted(remote.local, remote.getResponse()));
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation remote, ResultCallback<Void> callback) {
        if (end(remote, REMOTE_INVITATION_STATE_REFUSED, LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE, callback)) {
            notify(remote.callee, l -> l.onRemoteInvitationRefused(remote));
            notify(remote.local.caller, l -> l.onLocalInvitationRefused(remote.local, remote.getResponse()));
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            RtmClient.fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "invalid invitation");
            return;
        }
        if (invitation.remote == null) {
            RtmClient.fail(callback, INVITATION_API_CALL_ERR_NOT_STARTED, "invitation not sent");
            return;
        }
        RemoteInvitation remote = invitation.remote;
        if (end(remote, REMOTE_INVITATION_STATE_CANCELED, LOCAL_INVITATION_STATE_CANCELED, callback)) {
            notify(client, l -> l.onLocalInvitationCanceled(invitation));
            notify(remote.callee, l -> l.onRemoteInvitationCanceled(remote));
        }
    }
}
