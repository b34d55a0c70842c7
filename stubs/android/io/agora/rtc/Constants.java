// Stand-in for Agora RTC (io.agora.rtc.Constants): the codes the engine stand-in uses.
package io.agora.rtc;

public class Constants {
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
}
