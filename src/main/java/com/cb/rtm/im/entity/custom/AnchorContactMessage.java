package com.cb.rtm.im.entity.custom;

/**
 * An anchor's contact details (identity 18), payload under "idle_message_user_contact".
 */
public class AnchorContactMessage extends LockedMessage {
    public AnchorContactMessage() {
        super(18, "idle_message_user_contact", "[ Contact ]");
    }
}
