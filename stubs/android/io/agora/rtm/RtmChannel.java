// Stand-in for Agora RTM (io.agora.rtm.RtmChannel): a channel of the in-process RTM replacement (see RtmClient).
// Clients that joined a channel of the same id get each other's channel messages and join/leave events, on the main
// thread.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    /** Error codes of join/leave/send (Agora's JoinChannelError/LeaveChannelError/ChannelMessageError values). */
    static final int ERR_NOT_IN_CHANNEL = 5;
    static final int ERR_NOT_LOGGED_IN = 102;

    private static final Map<String, List<RtmChannel>> channels = new HashMap<>();

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    private String member;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    private List<RtmChannel> others() {
        List<RtmChannel> list = new ArrayList<>(channels.getOrDefault(id, new ArrayList<>()));
        list.remove(this);
        return list;
    }

    public void join(ResultCallback<Void> callback) {
        String userId = client.userId();
        List<RtmChannel> others;
        synchronized (RtmChannel.class) {
            if (userId == null) {
                RtmClient.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Joining again while already a member skips re-registering, yet still tells the
            // others of a join and reports success; Agora's SDK answers a second join with its
            // already-joined error instead.
            if (member == null) {
                member = userId;
                channels.computeIfAbsent(id, k -> new ArrayList<>()).add(this);
            }
            others = others();
        }
        RtmChannelMember joined = new RtmChannelMember(userId, id);
        for (RtmChannel other : others) {
            if (other.listener != null) RtmClient.post(() -> other.listener.onMemberJoined(joined));
        }
        RtmClient.succeed(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        String left;
        List<RtmChannel> others;
        synchronized (RtmChannel.class) {
            if (member == null) {
                RtmClient.fail(callback, ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            left = member;
            others = others();
            List<RtmChannel> list = channels.get(id);
            list.remove(this);
            if (list.isEmpty()) channels.remove(id);
            member = null;
        }
        RtmChannelMember gone = new RtmChannelMember(left, id);
        for (RtmChannel other : others) {
            if (other.listener != null) RtmClient.post(() -> other.listener.onMemberLeft(gone));
        }
        RtmClient.succeed(callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        String from;
        List<RtmChannel> others;
        synchronized (RtmChannel.class) {
            from = member;
            others = others();
        }
        if (from == null) {
            RtmClient.fail(callback, ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        // The receiver's getServerReceivedTs is this process's clock when the sender calls
        // sendMessage, whereas Agora's SDK stamps it with the time its server received the
        // message.
        RtmMessage received = message.received(System.currentTimeMillis(), false);
        RtmChannelMember sender = new RtmChannelMember(from, id);
        for (RtmChannel other : others) {
            if (other.listener != null) RtmClient.post(() -> other.listener.onMessageReceived(received, sender));
        }
        RtmClient.succeed(callback);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        synchronized (RtmChannel.class) {
            if (member == null) {
                RtmClient.fail(callback, ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            for (RtmChannel c : channels.get(id)) members.add(new RtmChannelMember(c.member, id));
        }
        if (callback != null) RtmClient.post(() -> callback.onSuccess(members));
    }

    public void release() {
        synchronized (RtmChannel.class) {
            if (member == null) return;
        }
        leave(null);
    }
}
