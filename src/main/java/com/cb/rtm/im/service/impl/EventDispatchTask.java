/*
 * Packages one of two deferred calls as a Runnable so the call runs whenever the Runnable is
 * executed. Mode 0 hands a message and its list callback to MessageServiceImpl.processMessage;
 * mode 1 forwards a payload to an ExoPlayer EventDispatcher. The constructor that is called fixes
 * mode, and run uses mode to decide how to cast target and payload.
 */
package com.cb.rtm.im.service.impl;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

import app.message.ChatMessage2;
import callback.MessageListCallback;

public final class EventDispatchTask implements Runnable {

    public final int mode;

    public final Object target;

    public final Object payload;

    public final long key;

    /**
     * Mode 1: payload is forwarded uncast to EventDispatcher.renderedFirstFrame.
     */
    public EventDispatchTask(VideoRendererEventListener.EventDispatcher target, Object payload, long key) {
        this.mode = 1;
        this.target = target;
        this.payload = payload;
        this.key = key;
    }

    public EventDispatchTask(long key, ChatMessage2 target, MessageListCallback payload) {
        // This constructor is the only source of mode 0, and run sends only that mode to
        // processMessage.
        this.mode = 0;
        this.key = key;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the dispatcher branch. The two constructors set only 0 or 1,
        // so the casts in each branch match the types that constructor accepted.
        switch (mode) {
            case 0 -> MessageServiceImpl.processMessage(key, (ChatMessage2) target, (MessageListCallback) payload);
            // EventDispatcher.e is ExoPlayer 2.19.1's renderedFirstFrame lambda; its public member takes the time itself.
            default -> ((VideoRendererEventListener.EventDispatcher) target).renderedFirstFrame(payload);
        }
    }
}
