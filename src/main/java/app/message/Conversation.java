/*
 * Holds one chat conversation as public mutable fields, with two getters that expose the peer id
 * and the draft under snake_case names. Identity rests on channelId alone: equals and hashCode
 * ignore every other field, so two instances with the same channelId are equal and collapse to one
 * entry in a HashSet.
 */
package app.message;

public final class Conversation {
    public Long id;
    public String channelId;
    public String peerId;
    public String name;
    public String userId;
    public int type;
    public int status;
    /**
     * Defaults to the creation time in epoch milliseconds when the no-argument constructor is
     * used; the full constructor overwrites it.
     */
    public long timestamp = System.currentTimeMillis();
    public String extra;
    public String draft;
    public boolean active = true;
    /**
     * Kept as a string, starting at "0", rather than as a number.
     */
    public String unreadCount = "0";

    /** The peer's id under the name the IM callers read (conversation.peer_id). */
    public String getPeer_id() {
        return peerId;
    }

    public boolean isActive() {
        return active;
    }

    /** The last message's text (kept as the draft), under the name the banner reads. */
    public String getLast_message() {
        return draft;
    }

    public Conversation(Long id, String channelId, String peerId, String name, String userId, int type,
            int status, long timestamp, String extra, String draft, boolean active,
            String unreadCount) {
        this.id = id;
        this.channelId = channelId;
        this.peerId = peerId;
        this.name = name;
        this.userId = userId;
        this.type = type;
        this.status = status;
        this.timestamp = timestamp;
        this.extra = extra;
        this.draft = draft;
        this.active = active;
        this.unreadCount = unreadCount;
    }

    public Conversation() {
    }

    /**
     * Compares channelId only; the receiver's channelId must be non-null or this throws
     * NullPointerException, while a null channelId on the other side simply yields false.
     */
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Conversation))
            return false;
        Conversation other = (Conversation) o;
        return channelId.equals(other.channelId);
    }

    /**
     * Matches equals by hashing only channelId; Objects.hashCode gives 0 when it is null.
     */
    public final int hashCode() {
        return java.util.Objects.hashCode(channelId);
    }

    /**
     * Prints only the ids, timestamp and extra; name, type, status, draft, active and unreadCount
     * are left out.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Conversation{channel_id='");
        sb.append(channelId);
        sb.append('\'');
        sb.append(", peer_id='");
        sb.append(peerId);
        sb.append('\'');
        sb.append(", user_id='");
        sb.append(userId);
        sb.append('\'');
        sb.append(", time_stamp=");
        sb.append(timestamp);
        sb.append(", extra='");
        sb.append(extra);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
