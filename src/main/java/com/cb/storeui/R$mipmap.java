/*
 * Holds integer identifiers for the mipmap resources close, mute, replay, skip and unmute; never
 * instantiated.
 */
package com.cb.storeui;

public final class R$mipmap {
    public static final int close = 2131689472;
    public static final int mute = 2131689474;
    public static final int replay = 2131689475;
    public static final int skip = 2131689476;
    public static final int unmute = 2131689477;

    private R$mipmap() {
    }
}
