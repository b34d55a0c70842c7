package com.cb.rtm.im.entity;

/**
 * Message delivery states, each carrying a numeric code: 0 sending, 1 failed, 2 succeeded.
 */
public enum Status {

    SENDING(0),
    FAIL(1),
    SUCCESS(2);

    public int code;

    Status(int code) {
        this.code = code;
    }
}
