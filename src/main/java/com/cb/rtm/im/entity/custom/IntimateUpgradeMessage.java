/*
 * Intimacy request body with identity 14 that is stored in the database. toJson and parseJson
 * write and read message_content and is_send under the same keys, and set_send changes the flag in
 * memory.
 */
package com.cb.rtm.im.entity.custom;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.ChatMessage;
import config.AppConfig;

/**
 * An anchor's request to raise the intimacy level with a gift (identity 14); is_send turns true
 * once the user has sent the gift it asks for.
 */
public class IntimateUpgradeMessage extends ChatMessage {
    public String message_content;
    public boolean is_send;

    /**
     * Changes only the in-memory flag, and toJson carries it out with the rest of the body.
     */
    public void set_send(boolean send) {
        is_send = send;
    }

    @Override
    public int identity() {
        return 14;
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
        // empty string. The fallback therefore shows only when the text was never set.
        return message_content == null ? "[ Intimacy ]" : message_content;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("message_content", message_content);
            json.put("is_send", is_send);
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
            // A missing flag reads as false.
            is_send = json.optBoolean("is_send");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
