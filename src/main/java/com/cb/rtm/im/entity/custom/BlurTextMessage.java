package com.cb.rtm.im.entity.custom;

/**
 * Blurred text message (identity 21), payload under "idle_message_user_text".
 */
public class BlurTextMessage extends LockedMessage {
    public BlurTextMessage() {
        super(21, "idle_message_user_text", "[ Message ]");
    }
}
