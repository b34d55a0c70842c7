/*
 * Call record body with identity 6 that is stored in the database, with bean accessors for its two
 * fields. toJson and parseJson use the same two keys.
 */
package com.cb.rtm.im.entity.custom;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.ChatMessage;
import config.AppConfig;

/**
 * The record of a call shown in the chat (identity 6): its text ("Video call", "Cancelled", ...)
 * and the call's duration.
 */
public class CallRecordMessage extends ChatMessage {
    private String message_content;
    private long duration;

    public String getMessage_content() { return message_content; }
    public void setMessage_content(String message_content) { this.message_content = message_content; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public int identity() {
        return 6;
    }

    @Override
    public int appId() {
        return AppConfig.APP_ID;
    }

    @Override
    public boolean intoDb() {
        return true;
    }

    @Override
    public String short_content() {
        // Once parseJson has read valid JSON the text is non-null, because optString gives an
        // empty string for a missing key. The fallback therefore shows only when the text was
        // never set.
        return message_content == null ? "[ Video call ]" : message_content;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null text is left out of the JSON, because put with null removes the key.
            json.put("message_content", message_content);
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) return;
        try {
            JSONObject json = new JSONObject(jsonStr);
            message_content = json.optString("message_content");
            // A missing or non-numeric duration reads as 0.
            duration = json.optLong("duration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
