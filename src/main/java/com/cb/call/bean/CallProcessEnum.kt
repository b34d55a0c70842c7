package com.cb.call.bean

/**
 * Steps of a call's set-up. CallActivity.updateCallProcessState switches on the ordinal, so the order
 * is fixed: 0 dialling, 1 invitation delivered, 3 ringing (waiting for an answer), 4 connecting, 5 and
 * 6 busy or refused, 7 offline, 8 failed; the cancelled step (2) shows no state text.
 */
enum class CallProcessEnum {
    INIT,
    INVITED,
    CANCEL,
    RECEIVE,
    ACCEPT,
    BUSY,
    REFUSE,
    OFFLINE,
    FAIL,
}
