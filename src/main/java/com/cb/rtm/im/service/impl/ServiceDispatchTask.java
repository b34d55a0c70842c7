/*
 * A Runnable that defers one of two service queries chosen by kind: 0 calls
 * ConversationServiceImpl.queryConversationsBefore, and any other value calls
 * MessageServiceImpl.queryMessages, each with the stored key.
 */
package com.cb.rtm.im.service.impl;

import app.message.Conversation;
import callback.ConversationCallback;
import callback.MessageListCallback;

public final class ServiceDispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public final long key;

    /**
     * Types are not checked here, so the caller must pair kind with matching arguments. Kind 0
     * needs a Conversation and a ConversationCallback, and other kinds need a String and a
     * MessageListCallback; otherwise run throws ClassCastException.
     */
    public ServiceDispatchTask(long key, Object target, Object payload, int kind) {
        this.kind = kind;
        this.key = key;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ConversationServiceImpl.queryConversationsBefore(key, (Conversation) target, (ConversationCallback) payload);
            default -> MessageServiceImpl.queryMessages(key, (String) target, (MessageListCallback) payload);
        }
    }
}
