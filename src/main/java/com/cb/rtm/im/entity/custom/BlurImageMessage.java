/*
 * Adds photo_id to the payload through the two hooks it overrides from LockedMessage.
 */
package com.cb.rtm.im.entity.custom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blurred photo message (identity 20), payload under "idle_message_user_photo", with its photo_id.
 */
public class BlurImageMessage extends LockedMessage {
    public String photo_id;

    public BlurImageMessage() {
        super(20, "idle_message_user_photo", "[ Photo ]");
    }

    @Override
    protected void putPayload(JSONObject message) throws JSONException {
        message.put("photo_id", photo_id);
    }

    @Override
    protected void readPayload(JSONObject message) {
        // An absent key gives an empty string.
        photo_id = message.optString("photo_id");
    }
}
