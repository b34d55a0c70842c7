package app.message;

import com.cb.rtm.im.entity.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored or transmitted IM message: the envelope (ids, time, status) around a typed body
 * {@link #content}. The fields are the columns of the IM database (com.database.im.IMMessageDao);
 * {@link #buildContent()} gives the JSON that is stored and sent over RTM.
 */
public class ChatMessage2 {
    public Long id;
    public String message_id;
    public String channel_id;
    public String sender_id;
    public String receiver_id;
    public long time_stamp;
    /** identity() of the body. */
    public int message_type;
    public int app_id;
    /** The JSON of the whole message, as built by buildContent(). */
    public String body;
    public Status status = Status.SENDING;
    public boolean is_self;
    public String extra;
    public String strategy_type;
    public String remark;
    public String scene;
    /** The typed body; not a column, rebuilt from body by MessageUtils.prepare. */
    public transient ChatMessage content;

    public String getMessageId() { return message_id; }
    public void setMessageId(String messageId) { message_id = messageId; }
    public String getChannelId() { return channel_id; }
    public void setChannelId(String channelId) { channel_id = channelId; }
    public String getSenderId() { return sender_id; }
    public void setSenderId(String senderId) { sender_id = senderId; }
    public String getReceiverId() { return receiver_id; }
    public void setReceiverId(String receiverId) { receiver_id = receiverId; }
    public long getTimestamp() { return time_stamp; }
    /** The peer of the message's conversation, which is kept under the peer's id. */
    public String getPeerId() { return channel_id; }
    public void setTimestamp(long timestamp) { time_stamp = timestamp; }
    public long getMsgSendTime() { return time_stamp; }
    public int getMsgType() { return message_type; }
    /** Sent by the system for a scripted (story) call: strategy_type "strategy_call" or "strategy_free_call". */
    public boolean isSystem() { return strategy_type != null && strategy_type.startsWith("strategy"); }
    public boolean isFreeCall() { return "strategy_free_call".equals(strategy_type); }
    public int getIdentity() { return message_type; }
    public void setIdentity(int identity) { message_type = identity; }
    public int getAppId() { return app_id; }
    public void setAppId(int appId) { app_id = appId; }
    public Status getSendStatus() { return status; }
    public void setSendStatus(Status sendStatus) { status = sendStatus; }
    public boolean isSelf() { return is_self; }
    public void setSelf(boolean self) { is_self = self; }

    /**
     * The message as JSON: the envelope fields and the body's toJson() under "content"; kept in body, the stored
     * column, as well as returned.
     */
    public String buildContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("message_id", message_id);
            json.put("sender_id", sender_id);
            json.put("receiver_id", receiver_id);
            json.put("message_type", message_type);
            json.put("app_id", app_id);
            json.put("time_stamp", time_stamp);
            json.put("strategy_type", strategy_type);
            json.put("extra", extra);
            json.put("scene", scene);
            if (content != null) json.put("content", content.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = json.toString();
        return body;
    }
}
