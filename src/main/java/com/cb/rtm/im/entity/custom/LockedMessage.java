/*
 * Base for chat messages that stay locked until unlocked; the three constructor values fix the
 * kind: its identity number, the JSON key for its own fields, and its short text. toJson nests
 * content, card_num, icon and is_blur, plus whatever a subclass adds in putPayload, under that
 * key. It writes the four strategy fields as a JSON string under "strategy_data". parseJson undoes
 * both steps and calls readPayload only when the nested object is present. A subclass adds fields
 * by overriding putPayload and readPayload as a matching pair.
 */
package com.cb.rtm.im.entity.custom;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.ChatMessage;
import config.AppConfig;

/**
 * A message locked until unlocked with coins, a card, VIP or an ad (blurred text, blurred photo, anchor contact): its
 * payload sits under its own key with the strategy data as a nested JSON string, as in BlurVideoMessage.
 */
public abstract class LockedMessage extends ChatMessage {
    private final int identity;
    private final String payloadKey;
    private final String shortContent;


    public String content = "";
    public Integer card_num = 0;
    public Integer icon = 0;
    public String number_id;
    public String story_id;
    public String story_type;
    public String story_group_id;
    public boolean is_blur = true;

    /**
     * The three values are final, so every toJson and parseJson call on an instance uses the same
     * key and identity.
     */
    protected LockedMessage(int identity, String payloadKey, String shortContent) {
        this.identity = identity;
        this.payloadKey = payloadKey;
        this.shortContent = shortContent;
    }

    /** Fields of one kind beyond the shared ones. */
    protected void putPayload(JSONObject message) throws JSONException {
    }

    /**
     * Counterpart of putPayload; parseJson calls it with the nested object, and only when that
     * object exists.
     */
    protected void readPayload(JSONObject message) {
    }

    public void set_blur(boolean blur) {
        is_blur = blur;
    }

    @Override
    public int identity() {
        return identity;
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
        return shortContent;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject message = new JSONObject();
            message.put("content", content);
            message.put("card_num", card_num);
            message.put("icon", icon);
            message.put("is_blur", is_blur);
            // Subclass fields are written after the shared ones, so a subclass key with the same
            // name as a shared one replaces it.
            putPayload(message);
            json.put(payloadKey, message);
            JSONObject strategy = new JSONObject();
            strategy.put("story_id", story_id);
            strategy.put("story_group_id", story_group_id);
            strategy.put("story_type", story_type);
            strategy.put("number_id", number_id);
            // The strategy goes in as a string rather than a nested object, so a reader must parse
            // it a second time, as parseJson does.
            json.put("strategy_data", strategy.toString());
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
            JSONObject message = json.optJSONObject(payloadKey);
            if (message != null) {
                content = message.optString("content");
                card_num = message.optInt("card_num", 0);
                icon = message.optInt("icon", 0);
                // A payload without is_blur reads as blurred, the same as the field's default.
                is_blur = message.optBoolean("is_blur", true);
                readPayload(message);
            }
            // A missing strategy_data falls back to "{}", which leaves all four strategy fields as
            // empty strings. A string that is not valid JSON throws here, after the payload fields
            // are already set, so the strategy fields keep their earlier values.
            JSONObject strategy = new JSONObject(json.optString("strategy_data", "{}"));
            story_id = strategy.optString("story_id");
            number_id = strategy.optString("number_id");
            story_type = strategy.optString("story_type");
            story_group_id = strategy.optString("story_group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
