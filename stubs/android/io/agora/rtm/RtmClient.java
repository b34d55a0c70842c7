// Small working replacement for Agora RTM (io.agora.rtm.RtmClient): the messaging service that Agora runs is replaced
// by one inside this process. Clients log in under a user id; peer messages and call invitations (RtmCallManager) go
// between the clients logged in here, and channel messages between the clients that joined a channel (RtmChannel). A second login under the same id aborts the first (reason REMOTE_LOGIN).
// Every event and result is delivered on the main thread, in the order it happened.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {
    /** The service: who is logged in, and messages kept for peers who are not. Guarded by RtmClient.class. */
    private static final Map<String, RtmClient> online = new HashMap<>();
    private static final Map<String, List<Kept>> offlineMessages = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** A message kept for a peer who was not logged in. */
    private static final class Kept {
        final RtmMessage message;
        final String from;

        Kept(RtmMessage message, String from) {
            this.message = message;
            this.from = from;
        }
    }

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtmClient: appId is empty");
        }
        return new RtmClient(listener);
    }

    /**
     * Agora's SDK calls listeners and result callbacks on a thread of its own, which is why
     * callers often switch to the main thread themselves; this stub already queues all of them on
     * the main looper.
     */
    static void post(Runnable event) {
        main.post(event);
    }

    static void postDelayed(Runnable event, long delayMillis) {
        main.postDelayed(event, delayMillis);
    }

    static <T> void succeed(ResultCallback<T> callback) {
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    void connectionChanged(int state, int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    synchronized String userId() {
        return userId;
    }

    /** The client logged in under this id, or null. */
    static RtmClient find(String userId) {
        synchronized (RtmClient.class) {
            return online.get(userId);
        }
    }

    /**
     * The token is never checked in this stub, whereas Agora's service uses it to authenticate the
     * login when the project requires tokens.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.trim().isEmpty()) {
            fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        List<Kept> kept;
        RtmClient replaced;
        synchronized (RtmClient.class) {
            synchronized (this) {
                if (this.userId != null) {
                    fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN, "already logged in");
                    return;
                }
                this.userId = userId;
            }
            replaced = online.put(userId, this);
            kept = offlineMessages.remove(userId);
        }
        if (replaced != null) {
            synchronized (replaced) {
                replaced.userId = null;
            }
            replaced.connectionChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        connectionChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
        connectionChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback);
        if (kept != null && listener != null) {
            for (Kept message : kept) {
                post(() -> listener.onMessageReceived(message.message, message.from));
            }
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            synchronized (this) {
                if (userId == null) {
                    fail(callback, RtmStatusCode.LogoutError.LOGOUT_ERR_USER_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                online.remove(userId, this);
                userId = null;
            }
        }
        connectionChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback);
    }

    public RtmMessage createMessage() {
        return new RtmMessage("");
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        String from = userId();
        if (from == null) {
            fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peerId == null || peerId.isEmpty()) {
            fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_INVALID_USERID, "invalid peer id");
            return;
        }
        if (message == null || message.getText() == null) {
            fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_INVALID_MESSAGE, "invalid message");
            return;
        }
        long now = System.currentTimeMillis();
        RtmClient peer;
        synchronized (RtmClient.class) {
            peer = online.get(peerId);
            if (peer == null && options != null && options.enableOfflineMessaging) {
                offlineMessages.computeIfAbsent(peerId, k -> new ArrayList<>())
                        .add(new Kept(message.received(now, true), from));
            }
        }
        if (peer == null) {
            if (options != null && options.enableOfflineMessaging) {
                fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_CACHED_BY_SERVER, "cached by server");
            } else {
                fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer unreachable");
            }
            return;
        }
        RtmMessage received = message.received(now, false);
        if (peer.listener != null) {
            post(() -> peer.listener.onMessageReceived(received, from));
        }
        succeed(callback);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Agora's release destroys the client for good, but here it only logs out when logged in, and
     * the same object can log in again.
     */
    public void release() {
        if (userId() != null) {
            logout(null);
        }
    }
}
